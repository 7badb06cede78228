package com.vellelia.yes.meta.persist.dom.form;

import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.form.MetaForm;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The Form element of an extending form: only the attributes it gives replace those of the form; saved as a Form. */
public class MetaFormExtAction extends MetaFormAction {

	@Override
	public void load(Document doc, Element ele, MetaForm form, int runType) {
		if (ele.hasAttribute("Key")) {
			form.setKey(ele.getAttribute("Key"));
		}
		if (ele.hasAttribute("Caption")) {
			form.setCaption(ele.getAttribute("Caption"));
		}
		if (ele.hasAttribute("FormType")) {
			form.setFormType(MetaFormAction.parseFormType(ele.getAttribute("FormType")));
		}
		if (ele.hasAttribute("Extend")) {
			form.setExtend(ele.getAttribute("Extend"));
		}
		if (ele.hasAttribute("MergeToSource")) {
			form.setMergeToSource(DomHelper.readAttr(ele, "MergeToSource", false));
		}
	}
}
