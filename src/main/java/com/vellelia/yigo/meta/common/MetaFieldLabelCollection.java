/*
 * Keyed collection of FieldLabel items. Unlike the macro, query and service-rights collections, it
 * lists its items as children.
 */
package com.vellelia.yigo.meta.common;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagKeyCollection;
import java.util.LinkedList;

/**
 * The labels of a data element.
 */
public class MetaFieldLabelCollection extends GenericTagKeyCollection<MetaFieldLabel> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "FieldLabelCollection";

	public MetaFieldLabelCollection() {
		super(MetaFieldLabel.TAG_NAME);
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		// Each label is added as a separate child, so walks over child meta objects reach every
		// label.
		list.addAll(getList());
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	protected MetaFieldLabel newItem() {
		return new MetaFieldLabel();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaFieldLabelCollection();
	}
}
