package com.vellelia.yes.meta.persist.dom.form;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.def.DefSize;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.form.MetaBody;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The Body of an extending form: attributes it leaves out stay null (MetaBody.merge fills them). */
public class MetaBodyExtAction extends BaseDomAction<MetaBody> {

	private static DefSize size(Element ele, String name) {
		String s = DomHelper.readAttr(ele, name, "");
		return s.isEmpty() ? null : DefSize.parse(s);
	}

	@Override
	public void load(Document doc, Element ele, MetaBody body, int runType) {
		body.setWidth(size(ele, "Width"));
		body.setHeight(size(ele, "Height"));
		body.setPopWidth(size(ele, "PopWidth"));
		body.setPopHeight(size(ele, "PopHeight"));
		body.setResizable(DomHelper.readBool(ele, "Resizable", null));
		body.setLazyCompute(DomHelper.readBool(ele, "LazyCompute", null));
		body.setProvider(DomHelper.readAttr(ele, "Provider", null));
		body.setHAlign(null);
		body.setVAlign(null);
		body.setOverflowX(null);
		body.setOverflowY(null);
	}

	@Override
	public void save(Document doc, Element ele, MetaBody body, int runType) {
		new MetaBodyAction().save(doc, ele, body, runType);
	}
}
