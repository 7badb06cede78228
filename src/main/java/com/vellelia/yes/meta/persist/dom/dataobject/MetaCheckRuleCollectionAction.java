package com.vellelia.yes.meta.persist.dom.dataobject;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.meta.dataobject.MetaCheckRuleCollection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The collection element has no attributes of its own; its items have their actions. */
public class MetaCheckRuleCollectionAction extends BaseDomAction<MetaCheckRuleCollection> {

	@Override
	public void load(Document doc, Element ele, MetaCheckRuleCollection obj, int runType) {
	}

	@Override
	public void save(Document doc, Element ele, MetaCheckRuleCollection obj, int runType) {
	}
}
