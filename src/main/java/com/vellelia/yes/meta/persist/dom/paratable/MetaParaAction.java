/*
 * Moves the Key, Caption and Value attributes of a parameter item to and from a MetaPara, each
 * with "" as its default.
 */
package com.vellelia.yes.meta.persist.dom.paratable;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.common.MetaPara;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** An item of a parameter group of ParaTable.xml. */
public class MetaParaAction extends BaseDomAction<MetaPara> {

	@Override
	public void load(Document doc, Element ele, MetaPara obj, int runType) {
		obj.setKey(DomHelper.readAttr(ele, "Key", ""));
		obj.setCaption(DomHelper.readAttr(ele, "Caption", ""));
		// Value is kept as a string; nothing here parses it or checks its type.
		obj.setValue(DomHelper.readAttr(ele, "Value", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaPara obj, int runType) {
		// Save writes the same three attributes, in the same order and with the same defaults as
		// load.
		DomHelper.writeAttr(ele, "Key", obj.getKey(), "");
		DomHelper.writeAttr(ele, "Caption", obj.getCaption(), "");
		DomHelper.writeAttr(ele, "Value", obj.getValue(), "");
	}
}
