/*
 * Maps the TableKey, ColumnKey, Target, CondSign and UseAdvancedQuery attributes of a condition
 * element onto a MetaCondition and back, converting the sign between its text form and CondSign.
 */
package com.vellelia.yes.meta.persist.dom.common;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.common.MetaCondition;
import com.vellelia.yigo.common.def.CondSign;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaConditionAction extends BaseDomAction<MetaCondition> {

	@Override
	public void load(Document doc, Element ele, MetaCondition obj, int runType) {
		obj.setTableKey(DomHelper.readAttr(ele, "TableKey", ""));
		obj.setColumnKey(DomHelper.readAttr(ele, "ColumnKey", ""));
		obj.setTarget(DomHelper.readAttr(ele, "Target", ""));
		// The sign text goes to CondSign.parse, as the empty string when the attribute is absent.
		obj.setSign(CondSign.parse(DomHelper.readAttr(ele, "CondSign", "")));
		obj.setUseAdvancedQuery(DomHelper.readAttr(ele, "UseAdvancedQuery", false));
	}

	@Override
	public void save(Document doc, Element ele, MetaCondition obj, int runType) {
		DomHelper.writeAttr(ele, "TableKey", obj.getTableKey(), "");
		DomHelper.writeAttr(ele, "ColumnKey", obj.getColumnKey(), "");
		DomHelper.writeAttr(ele, "Target", obj.getTarget(), "");
		// A null sign is written as the empty string, the default, instead of calling
		// CondSign.toString on null.
		DomHelper.writeAttr(ele, "CondSign", obj.getSign() == null ? "" : CondSign.toString(obj.getSign()), "");
		DomHelper.writeAttr(ele, "UseAdvancedQuery", obj.isUseAdvancedQuery(), false);
	}
}
