/*
 * Keyed collection of icon-font sources built through newItem from elements named IconFontSource;
 * addCollection appends the sources of another collection.
 */
package com.vellelia.yigo.meta.commondef.resource;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagKeyCollection;
import java.util.LinkedList;

public class MetaIconFontSourceCollection extends GenericTagKeyCollection<MetaIconFontSource> {
	public static final String TAG_NAME = "IconFontSourceCollection";

	public MetaIconFontSourceCollection() {
		super("IconFontSource");
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	protected MetaIconFontSource newItem() {
		return new MetaIconFontSource();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaIconFontSourceCollection();
	}

	/** Adds the font sources of other (may be null). */
	public void addCollection(MetaIconFontSourceCollection other) {
		if (other != null) {
			// Each source of other is passed to add as it is, not cloned, so both collections then
			// refer to the same source objects; a null other does nothing.
			for (MetaIconFontSource source : other) {
				add(source);
			}
		}
	}
}
