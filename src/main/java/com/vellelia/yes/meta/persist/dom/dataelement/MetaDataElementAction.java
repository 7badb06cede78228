/*
 * Maps a data-element element to a MetaDataElement. Key, Caption and DomainKey are strings that
 * default to empty. DataType is parsed from its name only when one is given. Length, Precision,
 * Scale, ParamID, DefaultCaption, DataDiffLog and NoHistory load with null defaults.
 */
package com.vellelia.yes.meta.persist.dom.dataelement;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.def.DataType;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.dataelement.MetaDataElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Attributes left out stay null: the domain of the element supplies them (MetaDataElement.doPostProcess). */
public class MetaDataElementAction extends BaseDomAction<MetaDataElement> {

	@Override
	public void load(Document doc, Element ele, MetaDataElement obj, int runType) {
		obj.setKey(DomHelper.readAttr(ele, "Key", ""));
		obj.setCaption(DomHelper.readAttr(ele, "Caption", ""));
		obj.setDomainKey(DomHelper.readAttr(ele, "DomainKey", ""));
		String dataType = DomHelper.readAttr(ele, "DataType", "");
		// An empty or missing DataType becomes null without reaching DataType.parse, so an element
		// that gives only a DomainKey loads with a null data type.
		obj.setDataType(dataType.isEmpty() ? null : DataType.parse(dataType));
		obj.setLength(DomHelper.readInt(ele, "Length", null));
		obj.setPrecision(DomHelper.readInt(ele, "Precision", null));
		obj.setScale(DomHelper.readInt(ele, "Scale", null));
		obj.setParamID(DomHelper.readAttr(ele, "ParamID", (String) null));
		obj.setDefaultCaption(DomHelper.readAttr(ele, "DefaultCaption", (String) null));
		obj.setDataDiffLog(DomHelper.readBool(ele, "DataDiffLog", null));
		obj.setNoHistory(DomHelper.readBool(ele, "NoHistory", null));
	}

	@Override
	public void save(Document doc, Element ele, MetaDataElement obj, int runType) {
		DomHelper.writeAttr(ele, "Key", obj.getKey(), "");
		DomHelper.writeAttr(ele, "Caption", obj.getCaption(), "");
		DomHelper.writeAttr(ele, "DomainKey", obj.getDomainKey(), "");
		// DataType is written only when it is set and DomainKey is empty. For example, with
		// DomainKey "d" and a data type set, no DataType attribute is written, so only an element
		// without a domain carries its own type.
		if (obj.getDataType() != null && (obj.getDomainKey() == null || obj.getDomainKey().isEmpty())) {
			DomHelper.writeAttr(ele, "DataType", DataType.toString(obj.getDataType()), "");
		}
		// The size attributes keep null defaults on both sides, so a missing Length loads as null
		// rather than 0.
		DomHelper.writeAttr(ele, "Length", obj.getLength(), null);
		DomHelper.writeAttr(ele, "Precision", obj.getPrecision(), null);
		DomHelper.writeAttr(ele, "Scale", obj.getScale(), null);
		DomHelper.writeAttr(ele, "ParamID", obj.getParamID(), (String) null);
		DomHelper.writeAttr(ele, "DefaultCaption", obj.getDefaultCaption(), (String) null);
		DomHelper.writeAttr(ele, "DataDiffLog", obj.getDataDiffLog(), null);
		DomHelper.writeAttr(ele, "NoHistory", obj.getNoHistory(), null);
	}
}
