/*
 * Leaf with a single attribute, precision, which is 2 when the attribute is absent.
 */
package com.vellelia.yigo.meta.form.component.control.properties;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

public class MetaNumberEditorProperties extends LeafMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "NumberEditorProperties";

	/**
	 * There is no range check, so the setter accepts zero or a negative value as given.
	 */
	private int precision = 2;

	public int getPrecision() {
		return precision;
	}

	public void setPrecision(int precision) {
		this.precision = precision;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaNumberEditorProperties();
	}
}
