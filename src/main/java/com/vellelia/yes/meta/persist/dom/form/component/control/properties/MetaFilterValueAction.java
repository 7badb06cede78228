package com.vellelia.yes.meta.persist.dom.form.component.control.properties;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.def.DataType;
import com.vellelia.yigo.common.def.FilterValueType;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.form.component.control.properties.MetaFilterValue;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaFilterValueAction extends BaseDomAction<MetaFilterValue> {

	@Override
	public void load(Document doc, Element ele, MetaFilterValue v, int runType) {
		v.setKey(DomHelper.readAttr(ele, "Index", ""));
		v.setType(FilterValueType.parse(DomHelper.readAttr(ele, "Type", "")));
		v.setFieldKey(DomHelper.readAttr(ele, "FieldKey", ""));
		v.setRefValue(DomHelper.readAttr(ele, "RefValue", ""));
		v.setParaValue(DomHelper.readAttr(ele, "ParaValue", ""));
		v.setDataType(DataType.parse(DomHelper.readAttr(ele, "DataType", "")));
	}

	@Override
	public void save(Document doc, Element ele, MetaFilterValue v, int runType) {
		DomHelper.writeAttr(ele, "Index", v.getKey(), "");
		DomHelper.writeAttr(ele, "Type", FilterValueType.toString(v.getType()), "");
		DomHelper.writeAttr(ele, "FieldKey", v.getFieldKey(), "");
		DomHelper.writeAttr(ele, "RefValue", v.getRefValueKey(), "");
		DomHelper.writeAttr(ele, "ParaValue", v.getParaValue(), "");
		DomHelper.writeAttr(ele, "DataType", DataType.toString(v.getDataType()), "");
	}
}
