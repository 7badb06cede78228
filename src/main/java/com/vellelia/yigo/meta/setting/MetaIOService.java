/*
 * Collects MetaIOProvider items under the IOService tag, using the generic tag-keyed collection
 * base. newItem supplies blank providers, and newInstance supplies an empty service.
 */
package com.vellelia.yigo.meta.setting;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagKeyCollection;

import java.util.LinkedList;

/**
 * The document IO providers of setting.xml.
 */
public class MetaIOService extends GenericTagKeyCollection<MetaIOProvider> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "IOService";

	public MetaIOService() {
		// Hands MetaIOProvider.TAG_NAME to the generic base as the tag of its items.
		super(MetaIOProvider.TAG_NAME);
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	protected MetaIOProvider newItem() {
		return new MetaIOProvider();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaIOService();
	}
}
