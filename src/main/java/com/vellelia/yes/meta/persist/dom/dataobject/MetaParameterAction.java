/*
 * Copies a Parameter element's eight attributes to and from a MetaParameter, reading and writing
 * them in the same order with matching defaults.
 */
package com.vellelia.yes.meta.persist.dom.dataobject;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.def.DataType;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.dataobject.MetaParameter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaParameterAction extends BaseDomAction<MetaParameter> {

	@Override
	public void load(Document doc, Element ele, MetaParameter obj, int runType) {
		obj.setKey(DomHelper.readAttr(ele, "Key", ""));
		// SourceType is kept as a raw number with default 0, unlike MetaTableAction, which stores
		// its SourceType as a name.
		obj.setSourceType(DomHelper.readAttr(ele, "SourceType", 0));
		obj.setValue(DomHelper.readAttr(ele, "Value", ""));
		obj.setFormula(DomHelper.readAttr(ele, "Formula", ""));
		obj.setFieldKey(DomHelper.readAttr(ele, "FieldKey", ""));
		obj.setTargetTable(DomHelper.readAttr(ele, "TargetTable", ""));
		obj.setTargetColumn(DomHelper.readAttr(ele, "TargetColumn", ""));
		// The type name goes through DataType.parse; with no DataType attribute, the name Varchar
		// is parsed, which matches the default given to writeAttr in save.
		obj.setDataType(DataType.parse(DomHelper.readAttr(ele, "DataType", "Varchar")));
	}

	@Override
	public void save(Document doc, Element ele, MetaParameter obj, int runType) {
		DomHelper.writeAttr(ele, "Key", obj.getKey(), "");
		DomHelper.writeAttr(ele, "SourceType", obj.getSourceType(), 0);
		DomHelper.writeAttr(ele, "Value", obj.getValue(), "");
		DomHelper.writeAttr(ele, "Formula", obj.getFormula(), "");
		DomHelper.writeAttr(ele, "FieldKey", obj.getFieldKey(), "");
		DomHelper.writeAttr(ele, "TargetTable", obj.getTargetTable(), "");
		DomHelper.writeAttr(ele, "TargetColumn", obj.getTargetColumn(), "");
		DomHelper.writeAttr(ele, "DataType", DataType.toString(obj.getDataType()), "Varchar");
	}
}
