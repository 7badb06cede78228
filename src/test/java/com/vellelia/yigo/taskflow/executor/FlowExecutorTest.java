/*
 * Runs small task flows, written as XML, through FlowExecutor and checks the order of task runs
 * recorded in the shared list ran. start loads the XML into a MetaTaskFlow and puts the flow it
 * creates into a fresh TaskFlowContext. Step is a synchronous task and Remote an asynchronous one,
 * whose answer arrives only when resume is called with the waiting task loaded back by its id.
 * boot runs before each test, and the tests cover ordering across an asynchronous pause and the
 * compensation branch taken after a failure.
 */
package com.vellelia.yigo.taskflow.executor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.vellelia.yes.meta.persist.dom.taskflow.MetaTaskFlowLoad;
import com.vellelia.yes.mid.base.MidVE;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.taskflow.MetaTaskFlow;
import com.vellelia.yigo.struct.env.Env;
import com.vellelia.yigo.taskflow.TaskFlowBoot;
import com.vellelia.yigo.taskflow.TaskFlowFactory;
import com.vellelia.yigo.taskflow.context.TaskFlowContext;
import com.vellelia.yigo.taskflow.io.TaskFlowIOFactory;
import com.vellelia.yigo.taskflow.task.AbstractTask;
import com.vellelia.yigo.taskflow.task.AsyncTask;
import com.vellelia.yigo.taskflow.task.ITask;
import com.vellelia.yigo.taskflow.task.SyncTask;

public class FlowExecutorTest {
	/**
	 * Static so that every task object the flow creates appends to one list; boot clears it before
	 * each test.
	 */
	static final List<String> ran = new CopyOnWriteArrayList<String>();

	/** Records its run; puts Sum = A + B; fails the flow when its input Fail is "true". */
	public static class Step extends SyncTask {
		@Override
		public Object get(TaskFlowContext context) {
			ran.add(key);
			// A task without InputParas has null inputParas, so an empty map is used; with no A or
			// B the result would be "null+null".
			Map<String, Object> in = inputParas == null ? Map.of() : inputParas;
			if ("true".equals(in.get("Fail"))) {
				context.setFail();
			}
			// The return value is the task's output; T2 refers to T1, so A is "1+2" and B is null,
			// giving "1+2+null".
			return in.get("A") + "+" + in.get("B");
		}

		@Override
		public AbstractTask newInstance() {
			return new Step();
		}
	}

	/** Starts outside work; its answer comes back through resume. */
	public static class Remote extends AsyncTask {
		/**
		 * Static so the test can reach the id of the last Remote that ran and load that task again
		 * before resuming.
		 */
		static String lastId = null;

		@Override
		public Object get(TaskFlowContext context) {
			// Returns null after recording ":sent"; the flow waits here until resume brings the
			// answer.
			lastId = id;
			ran.add(key + ":sent");
			return null;
		}

		@Override
		public void doCallback(TaskFlowContext context, Object input) {
			// Records the value handed to resume, "ok" in the test, after the key.
			ran.add(key + ":" + input);
		}

		@Override
		public AbstractTask newInstance() {
			return new Remote();
		}
	}

	/**
	 * Binary name with $ for the nested class, the form the Impl attribute uses.
	 */
	static final String STEP = "com.vellelia.yigo.taskflow.executor.FlowExecutorTest$Step";

	/**
	 * Wraps the given nodes in a TaskFlow element keyed F and loads it through MetaTaskFlowLoad;
	 * the MidVE gets a null meta factory and a new Env.
	 */
	static TaskFlowContext start(String nodes) throws Throwable {
		MetaTaskFlowLoad load = new MetaTaskFlowLoad(1);
		load.load(DomHelper.createDocument(new ByteArrayInputStream(
				("<TaskFlow Key=\"F\">" + nodes + "</TaskFlow>").getBytes(StandardCharsets.UTF_8))));
		MetaTaskFlow meta = load.getRootMetaObject();
		TaskFlowContext context = new TaskFlowContext(new MidVE(null, new Env()));
		context.setTaskFlow(TaskFlowFactory.getInstance().createTaskFlow(meta));
		return context;
	}

	/**
	 * Builds one SequenceFlow per target, in the given order; T1 in the failure test lists T2 and
	 * then C.
	 */
	static String flows(String... targets) {
		StringBuilder sb = new StringBuilder("<SequenceFlows>");
		for (String t : targets) {
			sb.append("<SequenceFlow TargetRef=\"").append(t).append("\"/>");
		}
		return sb.append("</SequenceFlows>").toString();
	}

	@BeforeEach
	void boot() {
		// TaskFlowBoot is created before every test; clearing ran makes each test see only its own
		// runs.
		new TaskFlowBoot();
		ran.clear();
	}

	@Test
	void syncTasksRunInOrderAndAnAsyncTaskGoesOnWhenResumed() throws Throwable {
		TaskFlowContext context = start("<Start Key=\"S\">" + flows("T1") + "</Start>"
				+ "<Task Key=\"T1\" Impl=\"" + STEP + "\">" + flows("R")
				+ "<InputParas><Para Key=\"A\" Type=\"Const\" Value=\"1\"/><Para Key=\"B\" Type=\"Const\" Value=\"2\"/></InputParas></Task>"
				+ "<Task Key=\"R\" Impl=\"com.vellelia.yigo.taskflow.executor.FlowExecutorTest$Remote\">" + flows("T2") + "</Task>"
				+ "<Task Key=\"T2\" Impl=\"" + STEP + "\">" + flows("St")
				+ "<InputParas><Para Key=\"A\" Type=\"Ref\" Value=\"T1\"/></InputParas></Task>"
				+ "<State Key=\"St\" Status=\"Done\">" + flows("E") + "</State><End Key=\"E\"/>");
		FlowExecutor executor = new FlowExecutor(context);
		executor.exec();
		// exec stops at the asynchronous task R, so T2 has not run yet.
		assertEquals(List.of("T1", "R:sent"), ran);

		// The waiting task is loaded back by the id Remote saved, through the flow IO made for
		// this context.
		ITask waiting = TaskFlowIOFactory.getInstance().createTaskFlowIO(context).loadTask(context, Remote.lastId);
		@SuppressWarnings("unchecked")
		Map<String, Object> paras = (Map<String, Object>) new FlowExecutor(context).resume(waiting, "ok");
		assertEquals(List.of("T1", "R:sent", "R:ok", "T2"), ran);
		assertEquals("1+2+null", paras.get("T2"));
		assertEquals("Done", paras.get("Status"));
	}

	@Test
	void aFailingTaskRunsItsCompensationInsteadOfItsNextTask() throws Throwable {
		TaskFlowContext context = start("<Start Key=\"S\">" + flows("T1") + "</Start>"
				+ "<Task Key=\"T1\" Impl=\"" + STEP + "\">" + flows("T2", "C")
				+ "<InputParas><Para Key=\"Fail\" Type=\"Const\" Value=\"true\"/></InputParas></Task>"
				+ "<Task Key=\"T2\" Impl=\"" + STEP + "\">" + flows("E") + "</Task>"
				+ "<Compensation Key=\"C\" Impl=\"" + STEP + "\">" + flows("E") + "</Compensation><End Key=\"E\"/>");
		new FlowExecutor(context).exec();
		// Fail is "true", so T1 calls setFail and the flow runs C instead of T2.
		assertEquals(List.of("T1", "C"), ran);
	}
}
