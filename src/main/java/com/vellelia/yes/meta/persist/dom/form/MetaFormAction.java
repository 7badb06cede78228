package com.vellelia.yes.meta.persist.dom.form;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.form.MetaForm;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaFormAction extends BaseDomAction<MetaForm> {

	/** Form types by name; a number is taken as it is. */
	private static final String[] FORM_TYPES = { "Normal", "Entity", "Dict", "View", "Detail", "Report", "ChainDict",
			"Extend", "Template" };

	public static int parseFormType(String s) {
		if (s == null || s.isEmpty()) {
			return 0;
		}
		for (int i = 0; i < FORM_TYPES.length; i++) {
			if (FORM_TYPES[i].equalsIgnoreCase(s)) {
				return i;
			}
		}
		return Integer.parseInt(s);
	}

	@Override
	public void load(Document doc, Element ele, MetaForm form, int runType) {
		form.setKey(DomHelper.readAttr(ele, "Key", ""));
		form.setCaption(DomHelper.readAttr(ele, "Caption", ""));
		form.setFormType(parseFormType(DomHelper.readAttr(ele, "FormType", "")));
		form.setInitState(DomHelper.readAttr(ele, "InitState", 0));
		form.setExtend(DomHelper.readAttr(ele, "Extend", ""));
		form.setVersion(DomHelper.readAttr(ele, "Version", 0));
		form.setMergeToSource(DomHelper.readAttr(ele, "MergeToSource", false));
	}

	@Override
	public void save(Document doc, Element ele, MetaForm form, int runType) {
		DomHelper.writeAttr(ele, "Key", form.getKey(), "");
		DomHelper.writeAttr(ele, "Caption", form.getCaption(), "");
		int formType = form.getFormType();
		DomHelper.writeAttr(ele, "FormType",
				formType >= 0 && formType < FORM_TYPES.length ? FORM_TYPES[formType] : String.valueOf(formType), "Normal");
		DomHelper.writeAttr(ele, "InitState", form.getInitState(), 0);
		DomHelper.writeAttr(ele, "Extend", form.getExtend(), "");
		DomHelper.writeAttr(ele, "Version", form.getVersion(), 0);
		DomHelper.writeAttr(ele, "MergeToSource", form.getMergeToSource(), false);
	}
}
