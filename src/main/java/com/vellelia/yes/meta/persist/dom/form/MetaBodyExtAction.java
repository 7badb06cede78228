package com.vellelia.yes.meta.persist.dom.form;

import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.form.MetaBody;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The Body of an extending form: attributes it leaves out stay null (MetaBody.merge fills them); saved as a Body. */
public class MetaBodyExtAction extends MetaBodyAction {

	@Override
	public void load(Document doc, Element ele, MetaBody body, int runType) {
		loadSizes(ele, body);
		body.setResizable(DomHelper.readBool(ele, "Resizable", null));
		body.setLazyCompute(DomHelper.readBool(ele, "LazyCompute", null));
		body.setProvider(DomHelper.readAttr(ele, "Provider", null));
		body.setHAlign(null);
		body.setVAlign(null);
		body.setOverflowX(null);
		body.setOverflowY(null);
	}
}
