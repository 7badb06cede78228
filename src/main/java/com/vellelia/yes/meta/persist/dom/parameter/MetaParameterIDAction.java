/*
 * Copies the Key and Description attributes of a ParameterID element to and from a
 * MetaParameterID, with "" as the default for each.
 */
package com.vellelia.yes.meta.persist.dom.parameter;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.parameter.MetaParameterID;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaParameterIDAction extends BaseDomAction<MetaParameterID> {

	@Override
	public void load(Document doc, Element ele, MetaParameterID obj, int runType) {
		obj.setKey(DomHelper.readAttr(ele, "Key", ""));
		obj.setDescription(DomHelper.readAttr(ele, "Description", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaParameterID obj, int runType) {
		// Save uses the same attribute names and defaults as load.
		DomHelper.writeAttr(ele, "Key", obj.getKey(), "");
		DomHelper.writeAttr(ele, "Description", obj.getDescription(), "");
	}
}
