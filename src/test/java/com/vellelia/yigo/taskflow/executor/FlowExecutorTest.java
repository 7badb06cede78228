package com.vellelia.yigo.taskflow.executor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

import com.vellelia.yes.init.PlatformTestSupport;
import com.vellelia.yes.mid.base.MidVE;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.struct.env.Env;
import com.vellelia.yigo.taskflow.context.TaskFlowContext;
import com.vellelia.yigo.taskflow.context.TaskFlowContextFactory;
import com.vellelia.yigo.taskflow.io.TaskFlowIOFactory;
import com.vellelia.yigo.taskflow.task.AbstractTask;
import com.vellelia.yigo.taskflow.task.AsyncTask;
import com.vellelia.yigo.taskflow.task.ITask;
import com.vellelia.yigo.taskflow.task.SyncTask;

/** The test solution's flows Payment and Parallel (testsolution/Flows/TaskFlow) run by the engine the start installs. */
public class FlowExecutorTest {
	static final List<String> ran = new CopyOnWriteArrayList<String>();

	/** Records its run; puts Sum = A + B; fails the flow when its input Fail is "true". */
	public static class Step extends SyncTask {
		@Override
		public Object get(TaskFlowContext context) {
			ran.add(key);
			Map<String, Object> in = inputParas == null ? Map.of() : inputParas;
			if ("true".equals(in.get("Fail"))) {
				context.setFail();
			}
			return in.get("A") + "+" + in.get("B");
		}

		@Override
		public AbstractTask newInstance() {
			return new Step();
		}
	}

	/** Starts outside work; its answer comes back through resume. */
	public static class Remote extends AsyncTask {
		static String lastId = null;

		@Override
		public Object get(TaskFlowContext context) {
			lastId = id;
			ran.add(key + ":sent");
			return null;
		}

		@Override
		public void doCallback(TaskFlowContext context, Object input) {
			ran.add(key + ":" + input);
		}

		@Override
		public AbstractTask newInstance() {
			return new Remote();
		}
	}

	@Test
	void anAsyncTaskResumedInALaterRequestGoesOnInItsFlowAndAFailureRunsTheCompensation() throws Throwable {
		PlatformTestSupport.start();
		ran.clear();
		MidVE ve = new MidVE(PlatformTestSupport.testSolution(), new Env());
		TaskFlowContext context = TaskFlowContextFactory.getInstance().create(new DefaultContext(ve), "Payment");
		new FlowExecutor(context).exec();
		assertEquals(List.of("T1", "R:sent"), ran);

		// a later request: a new context that knows only the waiting task's ID
		TaskFlowContext later = TaskFlowContextFactory.getInstance().create(new DefaultContext(ve));
		ITask waiting = TaskFlowIOFactory.getInstance().createTaskFlowIO(later).loadTask(later, Remote.lastId);
		@SuppressWarnings("unchecked")
		Map<String, Object> paras = (Map<String, Object>) new FlowExecutor(later).resume(waiting, "ok");
		assertEquals(context.getTaskFlow().getId(), later.getTaskFlow().getId());
		// T2 reads T1's result and fails: its compensation runs instead of T3
		assertEquals(List.of("T1", "R:sent", "R:ok", "T2", "C"), ran);
		assertEquals("1+2+null", paras.get("T2"));
		assertEquals("Failed", paras.get("Status"));
	}

	@Test
	void aForkRunsEachBranchAndItsJoinGoesOnOnceBothArrived() throws Throwable {
		PlatformTestSupport.start();
		ran.clear();
		MidVE ve = new MidVE(PlatformTestSupport.testSolution(), new Env());
		new FlowExecutor(TaskFlowContextFactory.getInstance().create(new DefaultContext(ve), "Parallel")).exec();
		assertEquals(List.of("P1", "P2", "P3"), ran);
	}
}
