/*
 * Copies Key, Caption and Project between an Entry element and a MetaEntry, each with an empty
 * default. MetaEntry is also the root object that MetaEntryLoad creates, and this is the action
 * MetaEntryActionMap pairs with the Entry tag.
 */
package com.vellelia.yes.meta.persist.dom.entry;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.entry.MetaEntry;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaEntryAction extends BaseDomAction<MetaEntry> {

	@Override
	public void load(Document doc, Element ele, MetaEntry obj, int runType) {
		obj.setKey(DomHelper.readAttr(ele, "Key", ""));
		obj.setCaption(DomHelper.readAttr(ele, "Caption", ""));
		obj.setProject(DomHelper.readAttr(ele, "Project", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaEntry obj, int runType) {
		DomHelper.writeAttr(ele, "Key", obj.getKey(), "");
		DomHelper.writeAttr(ele, "Caption", obj.getCaption(), "");
		DomHelper.writeAttr(ele, "Project", obj.getProject(), "");
	}
}
