/*
 * Keeps a node's outgoing flows as a keyless list under tag SequenceFlows. It makes a
 * MetaSequenceFlow for each SequenceFlow child tag and reports all of them, in order, as its
 * children.
 */
package com.vellelia.yigo.meta.taskflow.node;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagNoKeyCollection;

import java.util.LinkedList;

/**
 * The outgoing flows of a task-flow node.
 */
public class MetaSequenceFlows extends GenericTagNoKeyCollection<MetaSequenceFlow> {

	private static final long serialVersionUID = 1L;

	public MetaSequenceFlows() {
		// The item tag that each flow is read from.
		super("SequenceFlow", false);
	}

	@Override
	protected MetaSequenceFlow newItem() {
		return new MetaSequenceFlow();
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		list.addAll(getList());
	}

	@Override
	public String getTagName() {
		return "SequenceFlows";
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaSequenceFlows();
	}
}
