/*
 * Reads a filter value's key, value type, field key, reference value, parameter value, data type
 * and condition sign from the attributes of its XML element.
 */
package com.vellelia.yes.meta.persist.dom.form.component.control.properties.extend;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.def.CondSign;
import com.vellelia.yigo.common.def.DataType;
import com.vellelia.yigo.common.def.FilterValueType;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.form.component.control.properties.MetaFilterValue;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaFilterValueExtAction extends BaseDomAction<MetaFilterValue> {

	@Override
	public void load(Document domDocument, Element element, MetaFilterValue filterValue, int runType) {
		// The key comes from the Index attribute and defaults to the empty string. Type, data type
		// and sign each pass an empty default to their parse methods.
		filterValue.setKey(DomHelper.readAttr(element, "Index", ""));
		filterValue.setType(FilterValueType.parse(DomHelper.readAttr(element, "Type", "")));
		// Field key, reference value and parameter value default to null when absent.
		filterValue.setFieldKey(DomHelper.readAttr(element, "FieldKey", null));
		filterValue.setRefValue(DomHelper.readAttr(element, "RefValue", null));
		filterValue.setParaValue(DomHelper.readAttr(element, "ParaValue", null));
		filterValue.setDataType(DataType.parse(DomHelper.readAttr(element, "DataType", "")));
		filterValue.setSign(CondSign.parse(DomHelper.readAttr(element, "CondSign", "")));
	}

	@Override
	public void save(Document domDocument, Element parentNode, MetaFilterValue meta, int runType) {

	}

}
