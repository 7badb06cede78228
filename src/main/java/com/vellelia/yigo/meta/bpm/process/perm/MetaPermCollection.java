package com.vellelia.yigo.meta.bpm.process.perm;

import com.vellelia.yigo.meta.base.AbstractMetaObject;

/**
 * The permissions of the nodes of a process, one a form.
 */
public class MetaPermCollection extends MetaPermTagCollection<MetaPerm> {

	private static final long serialVersionUID = 1L;

	public MetaPermCollection() {
		super(MetaPerm.TAG_NAME);
	}

	@Override
	public String getTagName() {
		return "PermCollection";
	}

	@Override
	protected MetaPerm newItem() {
		return new MetaPerm();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaPermCollection();
	}
}
