/*
 * A list of extended form profiles under an ExtFormList element; it holds the same Form profiles,
 * made by newItem, as the plain form list and differs only in its tag.
 */
package com.vellelia.yigo.meta.form;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.MetaProfileList;

public class MetaExtFormList extends MetaProfileList<MetaFormProfile> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "ExtFormList";

	public MetaExtFormList() {
		super(MetaFormProfile.TAG_NAME);
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	protected MetaFormProfile newItem() {
		return new MetaFormProfile();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaExtFormList();
	}
}
