/*
 * Holds the enable-right keys of a permission. Each EnablePermItem child element becomes a
 * MetaEnablePermItem through newItem and is appended by the shared tag-collection parsing.
 */
package com.vellelia.yigo.meta.bpm.process.perm;

import com.vellelia.yigo.meta.base.AbstractMetaObject;

/**
 * The keys of the enable rights of a BPM permission.
 */
public class MetaEnablePerm extends MetaPermTagCollection<MetaEnablePermItem> {

	private static final long serialVersionUID = 1L;

	public MetaEnablePerm() {
		super(MetaEnablePermItem.TAG_NAME);
	}

	@Override
	public String getTagName() {
		return "EnablePerm";
	}

	@Override
	protected MetaEnablePermItem newItem() {
		return new MetaEnablePermItem();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaEnablePerm();
	}
}
