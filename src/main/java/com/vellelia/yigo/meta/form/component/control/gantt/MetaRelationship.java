/*
 * Childless leaf for the Relationship tag with no attributes of its own; newInstance yields a
 * fresh empty one.
 */
package com.vellelia.yigo.meta.form.component.control.gantt;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

public class MetaRelationship extends LeafMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "Relationship";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaRelationship();
	}
}
