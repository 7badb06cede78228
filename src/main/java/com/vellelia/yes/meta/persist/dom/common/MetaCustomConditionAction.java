/*
 * Carries the Condition and Filter attributes of an element to a MetaCustomCondition and back,
 * each defaulting to the empty string in both directions.
 */
package com.vellelia.yes.meta.persist.dom.common;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.common.MetaCustomCondition;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaCustomConditionAction extends BaseDomAction<MetaCustomCondition> {

	@Override
	public void load(Document doc, Element ele, MetaCustomCondition obj, int runType) {
		// Both are kept as raw strings; nothing here parses them.
		obj.setCondition(DomHelper.readAttr(ele, "Condition", ""));
		obj.setFilter(DomHelper.readAttr(ele, "Filter", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaCustomCondition obj, int runType) {
		DomHelper.writeAttr(ele, "Condition", obj.getCondition(), "");
		DomHelper.writeAttr(ele, "Filter", obj.getFilter(), "");
	}
}
