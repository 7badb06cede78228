/*
 * Holds the operation-right keys of a permission. Each OptPermItem child element becomes a
 * MetaOptPermItem through newItem and is appended by the shared tag-collection parsing.
 */
package com.vellelia.yigo.meta.bpm.process.perm;

import com.vellelia.yigo.meta.base.AbstractMetaObject;

/**
 * The keys of the operation rights of a BPM permission.
 */
public class MetaOptPerm extends MetaPermTagCollection<MetaOptPermItem> {

	private static final long serialVersionUID = 1L;

	public MetaOptPerm() {
		super(MetaOptPermItem.TAG_NAME);
	}

	@Override
	public String getTagName() {
		return "OptPerm";
	}

	@Override
	protected MetaOptPermItem newItem() {
		return new MetaOptPermItem();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaOptPerm();
	}
}
