/*
 * Stores how a grid row expands: a dimension column key, an expand type (0 by default) and a
 * content string, all held as given with no checks. It is a leaf with the tag RowExpand, which
 * MetaGridRow creates when it reads that tag and keeps in its rowExpand field.
 */
package com.vellelia.yigo.meta.form.component.grid;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

public class MetaRowExpand extends LeafMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "RowExpand";

	private String dimensionColumnKey = "";
	private int expandType = 0;
	private String content = "";

	public String getDimensionColumnKey() {
		return dimensionColumnKey;
	}

	public void setDimensionColumnKey(String dimensionColumnKey) {
		this.dimensionColumnKey = dimensionColumnKey;
	}

	public int getExpandType() {
		return expandType;
	}

	public void setExpandType(int expandType) {
		this.expandType = expandType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaRowExpand();
	}
}
