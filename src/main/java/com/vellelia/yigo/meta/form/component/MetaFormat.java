/*
 * Leaf object under the Format tag holding one format string, empty until set.
 * MetaComponent.createChildMetaObject makes one when it meets a Format child tag and keeps it in
 * its format field.
 */
package com.vellelia.yigo.meta.form.component;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

public class MetaFormat extends LeafMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "Format";

	private String formatString = "";

	public String getFormatString() {
		return formatString;
	}

	public void setFormatString(String formatString) {
		this.formatString = formatString;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaFormat();
	}
}
