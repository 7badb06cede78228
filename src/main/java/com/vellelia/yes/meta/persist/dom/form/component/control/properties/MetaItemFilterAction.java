/*
 * Moves a dictionary item filter's ItemKey and TypeDefKey between an element and a MetaItemFilter.
 */
package com.vellelia.yes.meta.persist.dom.form.component.control.properties;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.form.component.control.properties.MetaItemFilter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaItemFilterAction extends BaseDomAction<MetaItemFilter> {

	@Override
	public void load(Document doc, Element ele, MetaItemFilter f, int runType) {
		// Both keys default to "", so an element lacking either attribute loads an empty string,
		// not null.
		f.setItemKey(DomHelper.readAttr(ele, "ItemKey", ""));
		f.setTypeDefKey(DomHelper.readAttr(ele, "TypeDefKey", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaItemFilter f, int runType) {
		// Save writes the same two attributes with the same "" defaults.
		DomHelper.writeAttr(ele, "ItemKey", f.getItemKey(), "");
		DomHelper.writeAttr(ele, "TypeDefKey", f.getTypeDefKey(), "");
	}
}
