package com.vellelia.yes.meta.persist.dom.form;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.meta.form.MetaFormPara;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** A form parameter of an extending form (read as a plain one: it replaces the parameter of its key). */
public class MetaFormParaExtAction extends BaseDomAction<MetaFormPara> {

	private final MetaFormParaAction action = new MetaFormParaAction();

	@Override
	public void load(Document doc, Element ele, MetaFormPara para, int runType) {
		action.load(doc, ele, para, runType);
	}

	@Override
	public void save(Document doc, Element ele, MetaFormPara para, int runType) {
		action.save(doc, ele, para, runType);
	}
}
