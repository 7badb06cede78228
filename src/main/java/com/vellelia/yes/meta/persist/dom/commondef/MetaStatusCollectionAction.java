package com.vellelia.yes.meta.persist.dom.commondef;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.meta.commondef.MetaStatusCollection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The collection element has no attributes of its own; its items have their actions. */
public class MetaStatusCollectionAction extends BaseDomAction<MetaStatusCollection> {

	@Override
	public void load(Document doc, Element ele, MetaStatusCollection obj, int runType) {
	}

	@Override
	public void save(Document doc, Element ele, MetaStatusCollection obj, int runType) {
	}
}
