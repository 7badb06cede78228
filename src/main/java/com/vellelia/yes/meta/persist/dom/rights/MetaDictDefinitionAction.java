/*
 * Reads the Key attribute of a Dict element into the item key of a MetaDictDefinition and writes
 * it back, with "" as the default.
 */
package com.vellelia.yes.meta.persist.dom.rights;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.rights.MetaDictDefinition;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaDictDefinitionAction extends BaseDomAction<MetaDictDefinition> {

	@Override
	public void load(Document doc, Element ele, MetaDictDefinition obj, int runType) {
		// The attribute is called Key but the field is the item key; save maps it back the same
		// way.
		obj.setItemKey(DomHelper.readAttr(ele, "Key", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaDictDefinition obj, int runType) {
		DomHelper.writeAttr(ele, "Key", obj.getItemKey(), "");
	}
}
