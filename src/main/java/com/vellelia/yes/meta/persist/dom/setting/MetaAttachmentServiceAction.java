/*
 * Moves the MaxSize and AllowedTypes attributes of an AttachmentService element to and from a
 * MetaAttachmentService.
 */
package com.vellelia.yes.meta.persist.dom.setting;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.setting.MetaAttachmentService;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaAttachmentServiceAction extends BaseDomAction<MetaAttachmentService> {

	@Override
	public void load(Document doc, Element ele, MetaAttachmentService obj, int runType) {
		// MaxSize is read as an int with -1 as its default, and save passes the same -1, so the
		// two stay aligned.
		obj.setMaxSize(DomHelper.readInt(ele, "MaxSize", -1));
		// AllowedTypes stays one raw string; it is not split here.
		obj.setAllowedTypes(DomHelper.readAttr(ele, "AllowedTypes", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaAttachmentService obj, int runType) {
		DomHelper.writeAttr(ele, "MaxSize", obj.getMaxSize(), -1);
		DomHelper.writeAttr(ele, "AllowedTypes", obj.getAllowedTypes(), "");
	}
}
