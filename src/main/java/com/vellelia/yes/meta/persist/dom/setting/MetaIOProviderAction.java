/*
 * Moves the Key and Driver attributes of an IOProvider element to and from a MetaIOProvider, with
 * "" as the default for both.
 */
package com.vellelia.yes.meta.persist.dom.setting;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.setting.MetaIOProvider;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaIOProviderAction extends BaseDomAction<MetaIOProvider> {

	@Override
	public void load(Document doc, Element ele, MetaIOProvider obj, int runType) {
		obj.setKey(DomHelper.readAttr(ele, "Key", ""));
		// Driver is kept as plain text; nothing here loads it or checks it.
		obj.setDriver(DomHelper.readAttr(ele, "Driver", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaIOProvider obj, int runType) {
		DomHelper.writeAttr(ele, "Key", obj.getKey(), "");
		DomHelper.writeAttr(ele, "Driver", obj.getDriver(), "");
	}
}
