/*
 * Keyed collection of icon sources built through newItem from elements named IconSource; merge
 * adds the icons of another collection into this one.
 */
package com.vellelia.yigo.meta.commondef.resource;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagKeyCollection;
import java.util.LinkedList;

public class MetaIconSourceCollection extends GenericTagKeyCollection<MetaIconSource> {
	public static final String TAG_NAME = "IconSourceCollection";

	public MetaIconSourceCollection() {
		super("IconSource");
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	protected MetaIconSource newItem() {
		return new MetaIconSource();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaIconSourceCollection();
	}

	/** Adds the icons of other (may be null); an icon of the same key is replaced. */
	public void merge(MetaIconSourceCollection other) {
		if (other != null) {
			// Each icon of other is handed to add as it is, not cloned, so both collections then
			// refer to it; a null other does nothing.
			for (MetaIconSource icon : other) {
				add(icon);
			}
		}
	}
}
