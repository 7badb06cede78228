/*
 * Collects node permissions under their node keys. Each NodePerm child element is read into a
 * MetaNodePerm via newItem and stored by the keyed base collection. getChildMetaObjects lists all
 * of them.
 */
package com.vellelia.yigo.meta.bpm.process.perm.extend;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagKeyCollection;
import java.util.LinkedList;

/**
 * The permissions of the nodes of a process by node key.
 */
public class MetaNodePermCollection extends GenericTagKeyCollection<MetaNodePerm> {

	private static final long serialVersionUID = 1L;


	public MetaNodePermCollection() {
		super("NodePerm");
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		list.addAll(getList());
	}

	@Override
	public String getTagName() {
		return "NodePermCollection";
	}

	@Override
	protected MetaNodePerm newItem() {
		return new MetaNodePerm();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaNodePermCollection();
	}
}
