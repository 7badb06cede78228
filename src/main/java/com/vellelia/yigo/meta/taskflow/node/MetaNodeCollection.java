/*
 * Holds a task flow's nodes by key under tag NodeCollection and reports them in list order as its
 * children. It builds no children from tags itself: createChildMetaObject always returns null,
 * because MetaTaskFlow creates each node and adds it here.
 */
package com.vellelia.yigo.meta.taskflow.node;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericKeyCollection;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;

import java.util.LinkedList;

/**
 * The nodes of a task flow by key.
 */
public class MetaNodeCollection extends GenericKeyCollection<MetaNode> {

	private static final long serialVersionUID = 1L;

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		list.addAll(getList());
	}

	@Override
	public String getTagName() {
		return "NodeCollection";
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName,
			Object flag, int runType) throws MetaException {
		return null;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaNodeCollection();
	}
}
