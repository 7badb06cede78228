/*
 * Describes a column expansion as a leaf metadata object with the tag ColumnExpand and no
 * properties of its own; newInstance yields a fresh empty one.
 */
package com.vellelia.yigo.meta.form.component.grid;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

public class MetaColumnExpand extends LeafMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "ColumnExpand";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaColumnExpand();
	}
}
