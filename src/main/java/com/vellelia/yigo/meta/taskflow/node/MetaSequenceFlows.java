package com.vellelia.yigo.meta.taskflow.node;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericNoKeyCollection;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;

import java.util.LinkedList;

/**
 * The outgoing flows of a task-flow node.
 */
public class MetaSequenceFlows extends GenericNoKeyCollection<MetaSequenceFlow> {

	private static final long serialVersionUID = 1L;

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		list.addAll(getList());
	}

	@Override
	public String getTagName() {
		return "SequenceFlows";
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName,
			Object flag, int runType) throws MetaException {
		if ("SequenceFlow".equals(tagName)) {
			MetaSequenceFlow item = new MetaSequenceFlow();
			add(item);
			return item;
		}
		return null;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaSequenceFlows();
	}
}
