/*
 * Carries the Key and Formula attributes of an element to a MetaCustomConditionPara and back, each
 * defaulting to the empty string in both directions.
 */
package com.vellelia.yes.meta.persist.dom.common;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.common.MetaCustomConditionPara;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaCustomConditionParaAction extends BaseDomAction<MetaCustomConditionPara> {

	@Override
	public void load(Document doc, Element ele, MetaCustomConditionPara obj, int runType) {
		obj.setKey(DomHelper.readAttr(ele, "Key", ""));
		// The Formula text is stored as is, with no parsing.
		obj.setFormula(DomHelper.readAttr(ele, "Formula", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaCustomConditionPara obj, int runType) {
		DomHelper.writeAttr(ele, "Key", obj.getKey(), "");
		DomHelper.writeAttr(ele, "Formula", obj.getFormula(), "");
	}
}
