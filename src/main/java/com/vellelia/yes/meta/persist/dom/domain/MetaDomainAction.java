/*
 * Copies a Domain element to and from a MetaDomain: key, caption, data type, three size numbers
 * and an item key.
 */
package com.vellelia.yes.meta.persist.dom.domain;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.def.DataType;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.domain.MetaDomain;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaDomainAction extends BaseDomAction<MetaDomain> {

	@Override
	public void load(Document doc, Element ele, MetaDomain obj, int runType) {
		obj.setKey(DomHelper.readAttr(ele, "Key", ""));
		obj.setCaption(DomHelper.readAttr(ele, "Caption", ""));
		// As in MetaColumnAction, the type is stored by name and parsed with a Varchar default.
		obj.setDataType(DataType.parse(DomHelper.readAttr(ele, "DataType", "Varchar")));
		// Length, Precision and Scale default to 0 here, while MetaColumnAction defaults them to
		// 255, 16 and 2; load and save in this class share the 0 default.
		obj.setLength(DomHelper.readAttr(ele, "Length", 0));
		obj.setPrecision(DomHelper.readAttr(ele, "Precision", 0));
		obj.setScale(DomHelper.readAttr(ele, "Scale", 0));
		obj.setItemKey(DomHelper.readAttr(ele, "ItemKey", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaDomain obj, int runType) {
		DomHelper.writeAttr(ele, "Key", obj.getKey(), "");
		DomHelper.writeAttr(ele, "Caption", obj.getCaption(), "");
		DomHelper.writeAttr(ele, "DataType", DataType.toString(obj.getDataType()), "Varchar");
		DomHelper.writeAttr(ele, "Length", obj.getLength(), 0);
		DomHelper.writeAttr(ele, "Precision", obj.getPrecision(), 0);
		DomHelper.writeAttr(ele, "Scale", obj.getScale(), 0);
		DomHelper.writeAttr(ele, "ItemKey", obj.getItemKey(), "");
	}
}
