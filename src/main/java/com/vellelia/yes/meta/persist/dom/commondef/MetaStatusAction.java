/*
 * Maps a status element to a MetaStatus, with a string Key and Caption defaulting to empty and an
 * integer Value defaulting to 0 on both load and save.
 */
package com.vellelia.yes.meta.persist.dom.commondef;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.commondef.MetaStatus;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaStatusAction extends BaseDomAction<MetaStatus> {

	@Override
	public void load(Document doc, Element ele, MetaStatus obj, int runType) {
		obj.setKey(DomHelper.readAttr(ele, "Key", ""));
		obj.setCaption(DomHelper.readAttr(ele, "Caption", ""));
		// The int default 0 selects the integer overload of readAttr, so a status element without
		// Value loads with value 0.
		obj.setValue(DomHelper.readAttr(ele, "Value", 0));
	}

	@Override
	public void save(Document doc, Element ele, MetaStatus obj, int runType) {
		DomHelper.writeAttr(ele, "Key", obj.getKey(), "");
		DomHelper.writeAttr(ele, "Caption", obj.getCaption(), "");
		DomHelper.writeAttr(ele, "Value", obj.getValue(), 0);
	}
}
