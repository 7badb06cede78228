/*
 * Copies a column definition between a Column element and a MetaColumn, one attribute per
 * property, in the same order in load and save. Each default in load equals the one passed to
 * writeAttr in save, so a change to either must be made to both. Length, Precision and Scale
 * default to 255, 16 and 2. The flags default to false except Persist, and GroupType and SplitType
 * default to -1.
 */
package com.vellelia.yes.meta.persist.dom.dataobject;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.def.DataType;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.dataobject.MetaColumn;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaColumnAction extends BaseDomAction<MetaColumn> {

	@Override
	public void load(Document doc, Element ele, MetaColumn obj, int runType) {
		obj.setKey(DomHelper.readAttr(ele, "Key", ""));
		obj.setCaption(DomHelper.readAttr(ele, "Caption", ""));
		obj.setDBColumnName(DomHelper.readAttr(ele, "DBColumnName", ""));
		// DataType is stored in the file as a name and turned into the model's type value by
		// DataType.parse; with no DataType attribute, the name Varchar is parsed.
		obj.setDataType(DataType.parse(DomHelper.readAttr(ele, "DataType", "Varchar")));
		obj.setLength(DomHelper.readAttr(ele, "Length", 255));
		obj.setPrecision(DomHelper.readAttr(ele, "Precision", 16));
		obj.setScale(DomHelper.readAttr(ele, "Scale", 2));
		obj.setDefaultValue(DomHelper.readAttr(ele, "DefaultValue", ""));
		obj.setPersist(DomHelper.readAttr(ele, "Persist", true));
		obj.setSort(DomHelper.readAttr(ele, "Sort", 0));
		obj.setGroupType(DomHelper.readAttr(ele, "GroupType", -1));
		obj.setAccessControl(DomHelper.readAttr(ele, "AccessControl", false));
		obj.setSplitType(DomHelper.readAttr(ele, "SplitType", -1));
		obj.setCodeColumnKey(DomHelper.readAttr(ele, "CodeColumnKey", ""));
		obj.setNameColumnKey(DomHelper.readAttr(ele, "NameColumnKey", ""));
		obj.setDataElementKey(DomHelper.readAttr(ele, "DataElementKey", ""));
		obj.setIgnoreQuery(DomHelper.readAttr(ele, "IgnoreQuery", false));
		obj.setSupportI18n(DomHelper.readAttr(ele, "SupportI18n", false));
		obj.setHidden(DomHelper.readAttr(ele, "Hidden", false));
		// The XML attribute is IsPrimary while the property is PrimaryKey; save writes the same
		// IsPrimary name, so a Column carrying a PrimaryKey attribute is not read by this line.
		obj.setPrimaryKey(DomHelper.readAttr(ele, "IsPrimary", false));
		obj.setCache(DomHelper.readAttr(ele, "Cache", false));
	}

	@Override
	public void save(Document doc, Element ele, MetaColumn obj, int runType) {
		DomHelper.writeAttr(ele, "Key", obj.getKey(), "");
		DomHelper.writeAttr(ele, "Caption", obj.getCaption(), "");
		DomHelper.writeAttr(ele, "DBColumnName", obj.getDBColumnName(), "");
		// DataType.toString maps the type back to its name, which is compared against the same
		// Varchar default that load uses.
		DomHelper.writeAttr(ele, "DataType", DataType.toString(obj.getDataType()), "Varchar");
		DomHelper.writeAttr(ele, "Length", obj.getLength(), 255);
		DomHelper.writeAttr(ele, "Precision", obj.getPrecision(), 16);
		DomHelper.writeAttr(ele, "Scale", obj.getScale(), 2);
		DomHelper.writeAttr(ele, "DefaultValue", obj.getDefaultValue(), "");
		DomHelper.writeAttr(ele, "Persist", obj.isPersist(), true);
		DomHelper.writeAttr(ele, "Sort", obj.getSort(), 0);
		DomHelper.writeAttr(ele, "GroupType", obj.getGroupType(), -1);
		DomHelper.writeAttr(ele, "AccessControl", obj.isAccessControl(), false);
		DomHelper.writeAttr(ele, "SplitType", obj.getSplitType(), -1);
		DomHelper.writeAttr(ele, "CodeColumnKey", obj.getCodeColumnKey(), "");
		DomHelper.writeAttr(ele, "NameColumnKey", obj.getNameColumnKey(), "");
		DomHelper.writeAttr(ele, "DataElementKey", obj.getDataElementKey(), "");
		DomHelper.writeAttr(ele, "IgnoreQuery", obj.isIgnoreQuery(), false);
		DomHelper.writeAttr(ele, "SupportI18n", obj.isSupportI18n(), false);
		DomHelper.writeAttr(ele, "Hidden", obj.isHidden(), false);
		DomHelper.writeAttr(ele, "IsPrimary", obj.isPrimaryKey(), false);
		DomHelper.writeAttr(ele, "Cache", obj.isCache(), false);
	}
}
