/*
 * Keyed collection of MetaFormPara items under the FormParaCollection tag; the base class gets
 * FormPara as the item tag, and newItem supplies a blank MetaFormPara.
 */
package com.vellelia.yigo.meta.form;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagKeyCollection;

import java.util.LinkedList;

public class MetaFormParaCollection extends GenericTagKeyCollection<MetaFormPara> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "FormParaCollection";

	public MetaFormParaCollection() {
		super(MetaFormPara.TAG_NAME);
	}

	/**
	 * Left empty, so callers gathering child objects through this method get none from this
	 * collection.
	 */
	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	protected MetaFormPara newItem() {
		return new MetaFormPara();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaFormParaCollection();
	}
}
