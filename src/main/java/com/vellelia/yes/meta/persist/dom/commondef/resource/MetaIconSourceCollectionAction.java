package com.vellelia.yes.meta.persist.dom.commondef.resource;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.meta.commondef.resource.MetaIconSourceCollection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The collection element has no attributes of its own; its items have their actions. */
public class MetaIconSourceCollectionAction extends BaseDomAction<MetaIconSourceCollection> {

	@Override
	public void load(Document doc, Element ele, MetaIconSourceCollection obj, int runType) {
	}

	@Override
	public void save(Document doc, Element ele, MetaIconSourceCollection obj, int runType) {
	}
}
