/*
 * Maps the Solution element's attributes onto a MetaSolution and back. Key, Caption, DefaultLang
 * and LangConfig are strings that default to empty, and EnableMultiLang and EnableDiff are flags
 * that default to false.
 */
package com.vellelia.yes.meta.persist.dom.solution;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.solution.MetaSolution;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaSolutionAction extends BaseDomAction<MetaSolution> {

	@Override
	public void load(Document doc, Element ele, MetaSolution obj, int runType) {
		obj.setKey(DomHelper.readAttr(ele, "Key", ""));
		obj.setCaption(DomHelper.readAttr(ele, "Caption", ""));
		obj.setDefaultLang(DomHelper.readAttr(ele, "DefaultLang", ""));
		obj.setLangConfig(DomHelper.readAttr(ele, "LangConfig", ""));
		// The defaults given here match the ones passed to writeAttr in save; keep the two lists
		// in step when an attribute is added.
		obj.setEnableMultiLang(DomHelper.readAttr(ele, "EnableMultiLang", false));
		obj.setEnableDiff(DomHelper.readAttr(ele, "EnableDiff", false));
	}

	@Override
	public void save(Document doc, Element ele, MetaSolution obj, int runType) {
		DomHelper.writeAttr(ele, "Key", obj.getKey(), "");
		DomHelper.writeAttr(ele, "Caption", obj.getCaption(), "");
		DomHelper.writeAttr(ele, "DefaultLang", obj.getDefaultLang(), "");
		DomHelper.writeAttr(ele, "LangConfig", obj.getLangConfig(), "");
		DomHelper.writeAttr(ele, "EnableMultiLang", obj.isEnableMultiLang(), false);
		DomHelper.writeAttr(ele, "EnableDiff", obj.isEnableDiff(), false);
	}
}
