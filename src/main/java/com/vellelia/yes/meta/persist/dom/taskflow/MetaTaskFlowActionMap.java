/*
 * Singleton action map for task-flow files that ties each tag name to an action copying attributes
 * between the element and its meta object. Start, End, Fork and Join share one NodeAction for Key
 * and Caption. Task and Compensation share a TaskAction that adds TaskName and Impl, and State
 * adds Status. TaskFlow, SequenceFlow and Para each have their own action.
 */
package com.vellelia.yes.meta.persist.dom.taskflow;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yes.meta.persist.dom.MetaActionMap;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.taskflow.MetaTaskFlow;
import com.vellelia.yigo.meta.taskflow.node.MetaNode;
import com.vellelia.yigo.meta.taskflow.node.MetaPara;
import com.vellelia.yigo.meta.taskflow.node.MetaSequenceFlow;
import com.vellelia.yigo.meta.taskflow.node.MetaState;
import com.vellelia.yigo.meta.taskflow.node.MetaTask;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Actions of the task-flow tags.
 */
public class MetaTaskFlowActionMap extends MetaActionMap {

	private static MetaTaskFlowActionMap instance = null;

	/**
	 * Built lazily on the first call and reused afterwards.
	 */
	public static MetaTaskFlowActionMap getInstance() {
		if (instance == null) {
			instance = new MetaTaskFlowActionMap();
		}
		return instance;
	}

	/** Key and Caption of every node; Start, End, Fork and Join have nothing more. */
	static class NodeAction<T extends MetaNode> extends BaseDomAction<T> {
		/**
		 * Every attribute defaults to an empty string, and save uses the same defaults.
		 */
		@Override
		public void load(Document doc, Element ele, T node, int runType) {
			node.setKey(DomHelper.readAttr(ele, "Key", ""));
			node.setCaption(DomHelper.readAttr(ele, "Caption", ""));
		}

		@Override
		public void save(Document doc, Element ele, T node, int runType) {
			DomHelper.writeAttr(ele, "Key", node.getKey(), "");
			DomHelper.writeAttr(ele, "Caption", node.getCaption(), "");
		}
	}

	/**
	 * Serves both Task and Compensation tags, so both read and write the same attribute set.
	 */
	static class TaskAction extends NodeAction<MetaTask> {
		@Override
		public void load(Document doc, Element ele, MetaTask node, int runType) {
			// Key and Caption are read by NodeAction first, then the attributes specific to a
			// task.
			super.load(doc, ele, node, runType);
			node.setTaskName(DomHelper.readAttr(ele, "TaskName", ""));
			node.setImpl(DomHelper.readAttr(ele, "Impl", ""));
		}

		@Override
		public void save(Document doc, Element ele, MetaTask node, int runType) {
			super.save(doc, ele, node, runType);
			DomHelper.writeAttr(ele, "TaskName", node.getTaskName(), "");
			DomHelper.writeAttr(ele, "Impl", node.getImpl(), "");
		}
	}

	@Override
	protected Object[][] getActionLookupTable() {
		// Each action instance is shared by all tags that use it. Every call to this method builds
		// a new table with new actions.
		NodeAction<MetaNode> nodeAction = new NodeAction<MetaNode>();
		TaskAction taskAction = new TaskAction();
		return new Object[][] {
			{ "TaskFlow", new BaseDomAction<MetaTaskFlow>() {
				// The root TaskFlow keeps only Key and Caption; its nodes are read by their own
				// tags' actions.
				@Override
				public void load(Document doc, Element ele, MetaTaskFlow flow, int runType) {
					flow.setKey(DomHelper.readAttr(ele, "Key", ""));
					flow.setCaption(DomHelper.readAttr(ele, "Caption", ""));
				}

				@Override
				public void save(Document doc, Element ele, MetaTaskFlow flow, int runType) {
					DomHelper.writeAttr(ele, "Key", flow.getKey(), "");
					DomHelper.writeAttr(ele, "Caption", flow.getCaption(), "");
				}
			} },
			{ "Start", nodeAction },
			{ "End", nodeAction },
			{ "Fork", nodeAction },
			{ "Join", nodeAction },
			{ "Task", taskAction },
			{ "Compensation", taskAction },
			{ "State", new NodeAction<MetaState>() {
				@Override
				public void load(Document doc, Element ele, MetaState node, int runType) {
					// Status is read after the common node attributes, so a State carries Key,
					// Caption and Status.
					super.load(doc, ele, node, runType);
					node.setStatus(DomHelper.readAttr(ele, "Status", ""));
				}

				@Override
				public void save(Document doc, Element ele, MetaState node, int runType) {
					super.save(doc, ele, node, runType);
					DomHelper.writeAttr(ele, "Status", node.getStatus(), "");
				}
			} },
			{ "SequenceFlow", new BaseDomAction<MetaSequenceFlow>() {
				@Override
				public void load(Document doc, Element ele, MetaSequenceFlow flow, int runType) {
					// A sequence flow has only TargetRef here, with no Key or Caption.
					flow.setTargetRef(DomHelper.readAttr(ele, "TargetRef", ""));
				}

				@Override
				public void save(Document doc, Element ele, MetaSequenceFlow flow, int runType) {
					DomHelper.writeAttr(ele, "TargetRef", flow.getTargetRef(), "");
				}
			} },
			{ "Para", new BaseDomAction<MetaPara>() {
				@Override
				public void load(Document doc, Element ele, MetaPara para, int runType) {
					para.setKey(DomHelper.readAttr(ele, "Key", ""));
					// Type is stored as text and parsed with a default of "Const", so a Para
					// without Type gets whatever parseType returns for "Const".
					para.setType(MetaPara.parseType(DomHelper.readAttr(ele, "Type", "Const")));
					para.setValue(DomHelper.readAttr(ele, "Value", ""));
				}

				@Override
				public void save(Document doc, Element ele, MetaPara para, int runType) {
					DomHelper.writeAttr(ele, "Key", para.getKey(), "");
					// formatType turns the type back into text, with the same "Const" default used
					// in load.
					DomHelper.writeAttr(ele, "Type", MetaPara.formatType(para.getType()), "Const");
					DomHelper.writeAttr(ele, "Value", para.getValue(), "");
				}
			} },
		};
	}

	@Override
	protected Object[][] getHostActionLookupTable() {
		// No tag here has an action that depends on its parent tag.
		return null;
	}
}
