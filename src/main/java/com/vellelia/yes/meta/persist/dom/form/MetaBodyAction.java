package com.vellelia.yes.meta.persist.dom.form;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.def.DefSize;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.form.MetaBody;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaBodyAction extends BaseDomAction<MetaBody> {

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
		body.setResizable(DomHelper.readAttr(ele, "Resizable", true));
		body.setLazyCompute(DomHelper.readAttr(ele, "LazyCompute", false));
		body.setProvider(DomHelper.readAttr(ele, "Provider", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaBody body, int runType) {
		DomHelper.writeAttr(ele, "Width", body.getWidth() == null ? "" : body.getWidth().toString(), "");
		DomHelper.writeAttr(ele, "Height", body.getHeight() == null ? "" : body.getHeight().toString(), "");
		DomHelper.writeAttr(ele, "PopWidth", body.getPopWidth() == null ? "" : body.getPopWidth().toString(), "");
		DomHelper.writeAttr(ele, "PopHeight", body.getPopHeight() == null ? "" : body.getPopHeight().toString(), "");
		DomHelper.writeAttr(ele, "Resizable", body.isResizable(), true);
		DomHelper.writeAttr(ele, "LazyCompute", body.isLazyCompute(), false);
		DomHelper.writeAttr(ele, "Provider", body.getProvider(), "");
	}
}
