/*
 * Copies the Key and Text attributes between an element and a MetaFieldLabel, each with the empty
 * string as the default when loading and when saving.
 */
package com.vellelia.yes.meta.persist.dom.common;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.common.MetaFieldLabel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaFieldLabelAction extends BaseDomAction<MetaFieldLabel> {

	@Override
	public void load(Document doc, Element ele, MetaFieldLabel obj, int runType) {
		obj.setKey(DomHelper.readAttr(ele, "Key", ""));
		obj.setText(DomHelper.readAttr(ele, "Text", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaFieldLabel obj, int runType) {
		DomHelper.writeAttr(ele, "Key", obj.getKey(), "");
		DomHelper.writeAttr(ele, "Text", obj.getText(), "");
	}
}
