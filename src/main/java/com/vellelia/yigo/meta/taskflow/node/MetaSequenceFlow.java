/*
 * One outgoing edge of a node, under tag SequenceFlow, holding only the key of the target node;
 * the source is the node whose SequenceFlows list contains it.
 */
package com.vellelia.yigo.meta.taskflow.node;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

/**
 * A flow from its node to the node of key targetRef.
 */
public class MetaSequenceFlow extends LeafMetaObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Empty until set; it is not checked here against the keys in the flow's node collection.
	 */
	private String targetRef = "";

	public String getTargetRef() {
		return targetRef;
	}

	public void setTargetRef(String targetRef) {
		this.targetRef = targetRef;
	}

	@Override
	public String getTagName() {
		return "SequenceFlow";
	}

	@Override
	public AbstractMetaObject clone() {
		MetaSequenceFlow flow = new MetaSequenceFlow();
		flow.setTargetRef(targetRef);
		return flow;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaSequenceFlow();
	}
}
