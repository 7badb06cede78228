/*
 * Begin node: fixes tag "Begin" and type 0, matching TAGS[0], and overrides newInstance so that a
 * clone stays a MetaBegin.
 */
package com.vellelia.yigo.meta.bpm.process.node;

import com.vellelia.yigo.meta.base.AbstractMetaObject;

/**
 * The begin node of a process.
 */
public class MetaBegin extends MetaNode {

	private static final long serialVersionUID = 1L;

	public MetaBegin() {
		super("Begin", 0);
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaBegin();
	}
}
