/*
 * Copies a Body element to and from a MetaBody: four sizes go through DomHelper.readSize and
 * writeSize, followed by Resizable, LazyCompute and Provider. loadSizes is static and
 * package-visible, so MetaBodyExtAction can reuse it while reading the other attributes its own
 * way. That subclass also keeps this save unchanged.
 */
package com.vellelia.yes.meta.persist.dom.form;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.form.MetaBody;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaBodyAction extends BaseDomAction<MetaBody> {

	/** Reads the four sizes of the body (null where absent). */
	static void loadSizes(Element ele, MetaBody body) {
		body.setWidth(DomHelper.readSize(ele, "Width"));
		body.setHeight(DomHelper.readSize(ele, "Height"));
		body.setPopWidth(DomHelper.readSize(ele, "PopWidth"));
		body.setPopHeight(DomHelper.readSize(ele, "PopHeight"));
	}

	@Override
	public void load(Document doc, Element ele, MetaBody body, int runType) {
		loadSizes(ele, body);
		// Resizable defaults to true and LazyCompute to false, and save passes the same defaults
		// to writeAttr.
		body.setResizable(DomHelper.readAttr(ele, "Resizable", true));
		body.setLazyCompute(DomHelper.readAttr(ele, "LazyCompute", false));
		body.setProvider(DomHelper.readAttr(ele, "Provider", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaBody body, int runType) {
		// Sizes are written with writeSize, which takes no default value, unlike the attributes
		// that follow.
		DomHelper.writeSize(ele, "Width", body.getWidth());
		DomHelper.writeSize(ele, "Height", body.getHeight());
		DomHelper.writeSize(ele, "PopWidth", body.getPopWidth());
		DomHelper.writeSize(ele, "PopHeight", body.getPopHeight());
		DomHelper.writeAttr(ele, "Resizable", body.isResizable(), true);
		DomHelper.writeAttr(ele, "LazyCompute", body.isLazyCompute(), false);
		DomHelper.writeAttr(ele, "Provider", body.getProvider(), "");
	}
}
