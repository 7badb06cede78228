/*
 * Holds the visible-right keys of a permission. Each VisiblePermItem child element becomes a
 * MetaVisiblePermItem through newItem and is appended by the shared tag-collection parsing.
 */
package com.vellelia.yigo.meta.bpm.process.perm;

import com.vellelia.yigo.meta.base.AbstractMetaObject;

/**
 * The keys of the visible rights of a BPM permission.
 */
public class MetaVisiblePerm extends MetaPermTagCollection<MetaVisiblePermItem> {

	private static final long serialVersionUID = 1L;

	public MetaVisiblePerm() {
		super(MetaVisiblePermItem.TAG_NAME);
	}

	@Override
	public String getTagName() {
		return "VisiblePerm";
	}

	@Override
	protected MetaVisiblePermItem newItem() {
		return new MetaVisiblePermItem();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaVisiblePerm();
	}
}
