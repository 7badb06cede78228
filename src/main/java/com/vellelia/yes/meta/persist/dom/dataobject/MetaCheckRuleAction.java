/*
 * Moves a check rule between its element and a MetaCheckRule: ErrorInfo is an attribute with an
 * empty default, and the rule itself is the element's text.
 */
package com.vellelia.yes.meta.persist.dom.dataobject;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.dataobject.MetaCheckRule;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaCheckRuleAction extends BaseDomAction<MetaCheckRule> {

	@Override
	public void load(Document doc, Element ele, MetaCheckRule obj, int runType) {
		obj.setErrorInfo(DomHelper.readAttr(ele, "ErrorInfo", ""));
		// getTextContent joins the text of all descendants, and setTextContent in save replaces
		// every child with one text node.
		obj.setContent(ele.getTextContent());
	}

	@Override
	public void save(Document doc, Element ele, MetaCheckRule obj, int runType) {
		DomHelper.writeAttr(ele, "ErrorInfo", obj.getErrorInfo(), "");
		ele.setTextContent(obj.getContent());
	}
}
