/*
 * Copies the Key and RefOperation attributes between a service-rights element and its
 * MetaServiceRights, with an empty-string default on both load and save.
 */
package com.vellelia.yes.meta.persist.dom.common;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.common.MetaServiceRights;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaServiceRightsAction extends BaseDomAction<MetaServiceRights> {

	@Override
	public void load(Document doc, Element ele, MetaServiceRights obj, int runType) {
		obj.setKey(DomHelper.readAttr(ele, "Key", ""));
		obj.setRefOperation(DomHelper.readAttr(ele, "RefOperation", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaServiceRights obj, int runType) {
		// The defaults here mirror the ones in load and have to be changed together with them.
		DomHelper.writeAttr(ele, "Key", obj.getKey(), "");
		DomHelper.writeAttr(ele, "RefOperation", obj.getRefOperation(), "");
	}
}
