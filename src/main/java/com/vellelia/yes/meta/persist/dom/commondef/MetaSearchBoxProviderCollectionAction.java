package com.vellelia.yes.meta.persist.dom.commondef;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.meta.commondef.MetaSearchBoxProviderCollection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The collection element has no attributes of its own; its items have their actions. */
public class MetaSearchBoxProviderCollectionAction extends BaseDomAction<MetaSearchBoxProviderCollection> {

	@Override
	public void load(Document doc, Element ele, MetaSearchBoxProviderCollection obj, int runType) {
	}

	@Override
	public void save(Document doc, Element ele, MetaSearchBoxProviderCollection obj, int runType) {
	}
}
