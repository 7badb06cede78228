/*
 * Copies an icon source's Key, Caption, Scene and Source attributes between the element and the
 * MetaIconSource, with empty-string defaults on both load and save.
 */
package com.vellelia.yes.meta.persist.dom.commondef.resource;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.commondef.resource.MetaIconSource;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaIconSourceAction extends BaseDomAction<MetaIconSource> {

	@Override
	public void load(Document doc, Element ele, MetaIconSource obj, int runType) {
		obj.setKey(DomHelper.readAttr(ele, "Key", ""));
		obj.setCaption(DomHelper.readAttr(ele, "Caption", ""));
		obj.setScene(DomHelper.readAttr(ele, "Scene", ""));
		obj.setSource(DomHelper.readAttr(ele, "Source", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaIconSource obj, int runType) {
		// Writes happen in the same order as the reads in load and use the same defaults, so keep
		// both lists in step when adding an attribute.
		DomHelper.writeAttr(ele, "Key", obj.getKey(), "");
		DomHelper.writeAttr(ele, "Caption", obj.getCaption(), "");
		DomHelper.writeAttr(ele, "Scene", obj.getScene(), "");
		DomHelper.writeAttr(ele, "Source", obj.getSource(), "");
	}
}
