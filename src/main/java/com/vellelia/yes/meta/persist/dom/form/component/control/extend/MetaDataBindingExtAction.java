/*
 * Reads an extending form's data binding with the same attributes as a plain binding, but with
 * null defaults for its strings.
 */
package com.vellelia.yes.meta.persist.dom.form.component.control.extend;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.form.component.control.MetaDataBinding;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The data binding of a control of an extending form: attributes it leaves out stay null. */
public class MetaDataBindingExtAction extends BaseDomAction<MetaDataBinding> {

	@Override
	public void load(Document doc, Element ele, MetaDataBinding b, int runType) {
		b.setTableKey(DomHelper.readAttr(ele, "TableKey", null));
		b.setColumnKey(DomHelper.readAttr(ele, "ColumnKey", null));
		b.setDefaultValue(DomHelper.readAttr(ele, "DefaultValue", null));
		b.setValueDependency(DomHelper.readAttr(ele, "ValueDependency", null));
		b.setCheckDependency(DomHelper.readAttr(ele, "CheckDependency", null));
		b.setErrorInfo(DomHelper.readAttr(ele, "ErrorInfo", null));
		// AccessControl is a boolean, so an absent attribute gives false here rather than null,
		// the same as in a plain binding.
		b.setAccessControl(DomHelper.readAttr(ele, "AccessControl", false));
	}

	/**
	 * Save writes nothing, so a binding saved through this action leaves the element without
	 * attributes.
	 */
	@Override
	public void save(Document doc, Element ele, MetaDataBinding b, int runType) {
	}
}
