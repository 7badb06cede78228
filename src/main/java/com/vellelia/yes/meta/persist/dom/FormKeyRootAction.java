/*
 * Extends the Key and Caption handling of the parent action with the FormKey attribute, so one
 * element carries all three on load and save.
 */
package com.vellelia.yes.meta.persist.dom;

import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.base.FormKeyRoot;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The Key, Caption and FormKey of a FormKeyRoot. */
public class FormKeyRootAction extends KeyCaptionRootAction<FormKeyRoot> {
	@Override
	public void load(Document doc, Element ele, FormKeyRoot meta, int runType) {
		super.load(doc, ele, meta, runType);
		// A missing FormKey loads as the empty string.
		meta.setFormKey(DomHelper.readAttr(ele, "FormKey", ""));
	}

	@Override
	public void save(Document doc, Element ele, FormKeyRoot meta, int runType) {
		super.save(doc, ele, meta, runType);
		DomHelper.writeAttr(ele, "FormKey", meta.getFormKey(), "");
	}
}
