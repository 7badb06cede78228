/*
 * Reads and writes a control's data binding: its table and column keys, its default value, its
 * value and check dependencies, its error text and its access control flag.
 */
package com.vellelia.yes.meta.persist.dom.form.component.control;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.form.component.control.MetaDataBinding;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaDataBindingAction extends BaseDomAction<MetaDataBinding> {

	@Override
	public void load(Document doc, Element ele, MetaDataBinding b, int runType) {
		// Absent string attributes become empty strings here, not null; the extending-form binding
		// action uses null instead.
		b.setTableKey(DomHelper.readAttr(ele, "TableKey", ""));
		b.setColumnKey(DomHelper.readAttr(ele, "ColumnKey", ""));
		b.setDefaultValue(DomHelper.readAttr(ele, "DefaultValue", ""));
		b.setValueDependency(DomHelper.readAttr(ele, "ValueDependency", ""));
		b.setCheckDependency(DomHelper.readAttr(ele, "CheckDependency", ""));
		b.setErrorInfo(DomHelper.readAttr(ele, "ErrorInfo", ""));
		b.setAccessControl(DomHelper.readAttr(ele, "AccessControl", false));
	}

	@Override
	public void save(Document doc, Element ele, MetaDataBinding b, int runType) {
		// Each attribute is written with the same default it is read with, so load and save cover
		// the same attributes and defaults.
		DomHelper.writeAttr(ele, "TableKey", b.getTableKey(), "");
		DomHelper.writeAttr(ele, "ColumnKey", b.getColumnKey(), "");
		DomHelper.writeAttr(ele, "DefaultValue", b.getDefaultValue(), "");
		DomHelper.writeAttr(ele, "ValueDependency", b.getValueDependency(), "");
		DomHelper.writeAttr(ele, "CheckDependency", b.getCheckDependency(), "");
		DomHelper.writeAttr(ele, "ErrorInfo", b.getErrorInfo(), "");
		DomHelper.writeAttr(ele, "AccessControl", b.isAccessControl(), false);
	}
}
