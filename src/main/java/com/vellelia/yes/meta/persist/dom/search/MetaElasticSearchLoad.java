package com.vellelia.yes.meta.persist.dom.search;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import com.vellelia.yigo.meta.search.MetaElasticSearch;
import org.w3c.dom.Element;

public class MetaElasticSearchLoad extends AbstractLoad<MetaElasticSearch> {

	public MetaElasticSearchLoad(int runType) {
		super(runType);
	}

	@Override
	protected MetaElasticSearch newRootMetaObject(Element rootTag) {
		return new MetaElasticSearch();
	}

	@Override
	protected IMetaActionMap getActionMap() {
		// the root element has no attributes read and no child elements kept
		return null;
	}
}
