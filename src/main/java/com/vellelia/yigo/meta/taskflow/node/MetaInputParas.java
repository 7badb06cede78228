/*
 * Collects a node's input parameters as a keyless list under tag InputParas. It makes a MetaPara
 * for each Para child tag and reports all of them, in list order, as its children.
 */
package com.vellelia.yigo.meta.taskflow.node;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagNoKeyCollection;

import java.util.LinkedList;

/**
 * The input parameters of a task-flow node.
 */
public class MetaInputParas extends GenericTagNoKeyCollection<MetaPara> {

	private static final long serialVersionUID = 1L;

	public MetaInputParas() {
		super("Para", false);
	}

	@Override
	protected MetaPara newItem() {
		return new MetaPara();
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		list.addAll(getList());
	}

	@Override
	public String getTagName() {
		return "InputParas";
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaInputParas();
	}
}
