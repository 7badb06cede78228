/*
 * End node with tag "End" and type 1, matching TAGS[1]; newInstance keeps its clones MetaEnd
 * objects.
 */
package com.vellelia.yigo.meta.bpm.process.node;

import com.vellelia.yigo.meta.base.AbstractMetaObject;

/**
 * The end node of a process.
 */
public class MetaEnd extends MetaNode {

	private static final long serialVersionUID = 1L;

	public MetaEnd() {
		super("End", 1);
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaEnd();
	}
}
