/*
 * Reads the Key attribute of a Form element into the form key of a MetaFormDefinition and writes
 * it back, with "" as the default.
 */
package com.vellelia.yes.meta.persist.dom.rights;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.rights.MetaFormDefinition;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaFormDefinitionAction extends BaseDomAction<MetaFormDefinition> {

	@Override
	public void load(Document doc, Element ele, MetaFormDefinition obj, int runType) {
		// The attribute is called Key but the field is the form key; save maps it back the same
		// way.
		obj.setFormKey(DomHelper.readAttr(ele, "Key", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaFormDefinition obj, int runType) {
		DomHelper.writeAttr(ele, "Key", obj.getFormKey(), "");
	}
}
