/*
 * Keyed collection of Domain items under the DomainCollection tag. It reports no child objects, so
 * a search such as DiffActionManager.find reaches its domains only by iterating the collection.
 */
package com.vellelia.yigo.meta.domain;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagKeyCollection;
import java.util.LinkedList;

public class MetaDomainCollection extends GenericTagKeyCollection<MetaDomain> {
	public static final String TAG_NAME = "DomainCollection";

	public MetaDomainCollection() {
		super("Domain");
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	protected MetaDomain newItem() {
		return new MetaDomain();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaDomainCollection();
	}

}
