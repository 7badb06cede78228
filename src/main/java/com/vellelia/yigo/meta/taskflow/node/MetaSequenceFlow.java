package com.vellelia.yigo.meta.taskflow.node;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;

import java.util.LinkedList;

/**
 * A flow from its node to the node of key targetRef.
 */
public class MetaSequenceFlow extends AbstractMetaObject {

	private static final long serialVersionUID = 1L;

	private String targetRef = "";

	public String getTargetRef() {
		return targetRef;
	}

	public void setTargetRef(String targetRef) {
		this.targetRef = targetRef;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public String getTagName() {
		return "SequenceFlow";
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName,
			Object flag, int runType) throws MetaException {
		return null;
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
