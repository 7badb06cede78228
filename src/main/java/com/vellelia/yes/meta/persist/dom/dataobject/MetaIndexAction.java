/*
 * Copies an Index element to and from a MetaIndex: its key, its column list and whether it is
 * unique.
 */
package com.vellelia.yes.meta.persist.dom.dataobject;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.schema.MetaIndex;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaIndexAction extends BaseDomAction<MetaIndex> {

	@Override
	public void load(Document doc, Element ele, MetaIndex obj, int runType) {
		obj.setKey(DomHelper.readAttr(ele, "Key", ""));
		// Columns is stored as one string and passed through unparsed.
		obj.setColumns(DomHelper.readAttr(ele, "Columns", ""));
		// The attribute is named IsUnique while the property is unique; it defaults to false in
		// both directions.
		obj.setUnique(DomHelper.readAttr(ele, "IsUnique", false));
	}

	@Override
	public void save(Document doc, Element ele, MetaIndex obj, int runType) {
		DomHelper.writeAttr(ele, "Key", obj.getKey(), "");
		DomHelper.writeAttr(ele, "Columns", obj.getColumns(), "");
		DomHelper.writeAttr(ele, "IsUnique", obj.isUnique(), false);
	}
}
