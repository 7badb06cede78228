/*
 * Moves the Key and Caption attributes of a ParaGroup element to and from a MetaParaGroup, using
 * "" as the default in both directions.
 */
package com.vellelia.yes.meta.persist.dom.paratable;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.paratable.MetaParaGroup;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaParaGroupAction extends BaseDomAction<MetaParaGroup> {

	@Override
	public void load(Document doc, Element ele, MetaParaGroup obj, int runType) {
		// Only the group's own attributes are read here; Item elements are mapped to
		// MetaParaAction by the ParaTable action map.
		obj.setKey(DomHelper.readAttr(ele, "Key", ""));
		obj.setCaption(DomHelper.readAttr(ele, "Caption", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaParaGroup obj, int runType) {
		DomHelper.writeAttr(ele, "Key", obj.getKey(), "");
		DomHelper.writeAttr(ele, "Caption", obj.getCaption(), "");
	}
}
