/*
 * Reads and writes a UI check rule, keeping the rule text as element content and its message and
 * string ID as attributes.
 */
package com.vellelia.yes.meta.persist.dom.form;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.form.MetaUICheckRule;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** A check rule of the form; the rule is the text of the element. */
public class MetaUICheckRuleAction extends BaseDomAction<MetaUICheckRule> {

	@Override
	public void load(Document doc, Element ele, MetaUICheckRule r, int runType) {
		// Trimming drops whitespace around the text that comes from indentation in the file; save
		// writes the stored text back unchanged.
		r.setContent(ele.getTextContent().trim());
		r.setErrorInfo(DomHelper.readAttr(ele, "ErrorInfo", ""));
		r.setStringID(DomHelper.readAttr(ele, "StringID", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaUICheckRule r, int runType) {
		ele.setTextContent(r.getContent());
		DomHelper.writeAttr(ele, "ErrorInfo", r.getErrorInfo(), "");
		DomHelper.writeAttr(ele, "StringID", r.getStringID(), "");
	}
}
