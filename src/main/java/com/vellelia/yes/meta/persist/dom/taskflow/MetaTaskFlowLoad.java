/*
 * Loads task-flow files. It builds a MetaTaskFlow only for a root tag equal to
 * MetaTaskFlow.TAG_NAME and reads every tag through the singleton MetaTaskFlowActionMap.
 */
package com.vellelia.yes.meta.persist.dom.taskflow;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import com.vellelia.yigo.meta.taskflow.MetaTaskFlow;

import org.w3c.dom.Element;

/**
 * Loads a task-flow file (root tag TaskFlow).
 */
public class MetaTaskFlowLoad extends AbstractLoad<MetaTaskFlow> {

	public MetaTaskFlowLoad(int runType) {
		super(runType);
	}

	@Override
	protected MetaTaskFlow newRootMetaObject(Element rootTag) {
		// Any other root tag gives null instead of a task flow.
		return MetaTaskFlow.TAG_NAME.equals(rootTag.getTagName()) ? new MetaTaskFlow() : null;
	}

	@Override
	protected IMetaActionMap getActionMap() {
		return MetaTaskFlowActionMap.getInstance();
	}
}
