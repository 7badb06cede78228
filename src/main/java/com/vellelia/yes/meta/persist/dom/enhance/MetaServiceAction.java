/*
 * Copies the Name and Impl attributes of a Service element to and from a MetaService, each
 * defaulting to an empty string; Impl is carried as a plain string and is not resolved or checked
 * here.
 */
package com.vellelia.yes.meta.persist.dom.enhance;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.enhance.MetaService;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaServiceAction extends BaseDomAction<MetaService> {

	@Override
	public void load(Document doc, Element ele, MetaService obj, int runType) {
		obj.setName(DomHelper.readAttr(ele, "Name", ""));
		obj.setImpl(DomHelper.readAttr(ele, "Impl", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaService obj, int runType) {
		DomHelper.writeAttr(ele, "Name", obj.getName(), "");
		DomHelper.writeAttr(ele, "Impl", obj.getImpl(), "");
	}
}
