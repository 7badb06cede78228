/*
 * Keyed collection of MetaSecurityProvider items under SecurityProviderCollection.
 * SecurityProvider is the item tag, and newItem creates each provider.
 */
package com.vellelia.yigo.meta.dataobject;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagKeyCollection;
import java.util.LinkedList;

public class MetaSecurityProviderCollection extends GenericTagKeyCollection<MetaSecurityProvider> {
	public static final String TAG_NAME = "SecurityProviderCollection";

	public MetaSecurityProviderCollection() {
		super("SecurityProvider");
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	/**
	 * Adds nothing to the list, so providers are not reported as children through this call.
	 */
	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	protected MetaSecurityProvider newItem() {
		return new MetaSecurityProvider();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaSecurityProviderCollection();
	}

}
