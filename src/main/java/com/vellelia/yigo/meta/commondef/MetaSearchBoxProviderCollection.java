/*
 * Keyed collection of search-box providers: the constructor gives the generic base the item tag
 * "SearchBoxProvider", and newItem supplies a fresh MetaSearchBoxProvider for each such element.
 */
package com.vellelia.yigo.meta.commondef;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagKeyCollection;
import java.util.LinkedList;

public class MetaSearchBoxProviderCollection extends GenericTagKeyCollection<MetaSearchBoxProvider> {
	public static final String TAG_NAME = "SearchBoxProviderCollection";

	public MetaSearchBoxProviderCollection() {
		super("SearchBoxProvider");
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	protected MetaSearchBoxProvider newItem() {
		return new MetaSearchBoxProvider();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaSearchBoxProviderCollection();
	}

}
