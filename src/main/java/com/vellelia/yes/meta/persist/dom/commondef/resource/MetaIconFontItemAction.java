/*
 * Copies an icon-font item's Key and Code attributes between the element and the MetaIconFontItem,
 * with an empty-string default on both load and save.
 */
package com.vellelia.yes.meta.persist.dom.commondef.resource;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.commondef.resource.MetaIconFontItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaIconFontItemAction extends BaseDomAction<MetaIconFontItem> {

	@Override
	public void load(Document doc, Element ele, MetaIconFontItem obj, int runType) {
		obj.setKey(DomHelper.readAttr(ele, "Key", ""));
		obj.setCode(DomHelper.readAttr(ele, "Code", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaIconFontItem obj, int runType) {
		// The defaults match those in load and have to be changed with them.
		DomHelper.writeAttr(ele, "Key", obj.getKey(), "");
		DomHelper.writeAttr(ele, "Code", obj.getCode(), "");
	}
}
