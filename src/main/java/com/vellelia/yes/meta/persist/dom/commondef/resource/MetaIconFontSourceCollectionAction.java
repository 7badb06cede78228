package com.vellelia.yes.meta.persist.dom.commondef.resource;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.meta.commondef.resource.MetaIconFontSourceCollection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The collection element has no attributes of its own; its items have their actions. */
public class MetaIconFontSourceCollectionAction extends BaseDomAction<MetaIconFontSourceCollection> {

	@Override
	public void load(Document doc, Element ele, MetaIconFontSourceCollection obj, int runType) {
	}

	@Override
	public void save(Document doc, Element ele, MetaIconFontSourceCollection obj, int runType) {
	}
}
