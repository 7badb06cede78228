/*
 * Holds a node's outgoing transitions, read from SequenceFlow child elements. Each one is created
 * as a MetaSequenceFlow by newItem, and getChildMetaObjects lists them all in stored order.
 */
package com.vellelia.yigo.meta.bpm.process.transition;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagNoKeyCollection;
import java.util.LinkedList;

/**
 * The outgoing transitions of a node.
 */
public class MetaTransitionCollection extends GenericTagNoKeyCollection<MetaTransition> {

	private static final long serialVersionUID = 1L;

	public MetaTransitionCollection() {
		super("SequenceFlow", false);
	}

	@Override
	protected MetaTransition newItem() {
		// Declared as MetaTransition, but every item built here is a sequence flow.
		return new MetaSequenceFlow();
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		list.addAll(getList());
	}

	@Override
	public String getTagName() {
		return "TransitionCollection";
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaTransitionCollection();
	}
}
