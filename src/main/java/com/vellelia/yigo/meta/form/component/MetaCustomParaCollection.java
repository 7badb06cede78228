/*
 * Unkeyed collection of MetaPara items under the CustomParaCollection tag, each item using the
 * Para tag. MetaComponent.createChildMetaObject creates one for that tag and stores it in
 * cumstomParas.
 */
package com.vellelia.yigo.meta.form.component;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagNoKeyCollection;
import com.vellelia.yigo.meta.common.MetaPara;

import java.util.LinkedList;

public class MetaCustomParaCollection extends GenericTagNoKeyCollection<MetaPara> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "CustomParaCollection";

	public MetaCustomParaCollection() {
		super("Para", false);
	}

	@Override
	protected MetaPara newItem() {
		return new MetaPara();
	}

	/**
	 * Empty, so the MetaPara items are not reported through this method.
	 */
	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaCustomParaCollection();
	}
}
