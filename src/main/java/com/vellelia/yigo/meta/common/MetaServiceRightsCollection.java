/*
 * Keyed collection of ServiceRights items built by newItem; it reports no children of its own.
 */
package com.vellelia.yigo.meta.common;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagKeyCollection;
import java.util.LinkedList;

/**
 * The services of a form with the operations whose rights allow them.
 */
public class MetaServiceRightsCollection extends GenericTagKeyCollection<MetaServiceRights> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "ServiceRightsCollection";

	public MetaServiceRightsCollection() {
		// ServiceRights is the item tag, matching the MetaServiceRights objects that newItem
		// creates.
		super(MetaServiceRights.TAG_NAME);
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	protected MetaServiceRights newItem() {
		return new MetaServiceRights();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaServiceRightsCollection();
	}
}
