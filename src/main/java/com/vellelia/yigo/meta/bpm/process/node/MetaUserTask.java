package com.vellelia.yigo.meta.bpm.process.node;

import com.vellelia.yigo.meta.base.AbstractMetaObject;

/**
 * A node where a user works on the document.
 */
public class MetaUserTask extends MetaNode {

	private static final long serialVersionUID = 1L;

	public MetaUserTask() {
		super("UserTask", 2);
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaUserTask();
	}
}
