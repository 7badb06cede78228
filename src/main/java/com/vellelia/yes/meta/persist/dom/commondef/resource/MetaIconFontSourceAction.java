/*
 * Copies an icon-font source's Key, Caption and Source attributes between the element and the
 * MetaIconFontSource, with empty-string defaults on both load and save.
 */
package com.vellelia.yes.meta.persist.dom.commondef.resource;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.commondef.resource.MetaIconFontSource;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaIconFontSourceAction extends BaseDomAction<MetaIconFontSource> {

	@Override
	public void load(Document doc, Element ele, MetaIconFontSource obj, int runType) {
		obj.setKey(DomHelper.readAttr(ele, "Key", ""));
		obj.setCaption(DomHelper.readAttr(ele, "Caption", ""));
		obj.setSource(DomHelper.readAttr(ele, "Source", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaIconFontSource obj, int runType) {
		// Each attribute is written with the default that load reads it with, so the two methods
		// must change together.
		DomHelper.writeAttr(ele, "Key", obj.getKey(), "");
		DomHelper.writeAttr(ele, "Caption", obj.getCaption(), "");
		DomHelper.writeAttr(ele, "Source", obj.getSource(), "");
	}
}
