/*
 * Reads and writes the TableKey, ColumnKey and Target attributes of a MetaConditionTarget, each
 * defaulting to the empty string; these are the condition action's attributes without the sign and
 * the advanced-query flag.
 */
package com.vellelia.yes.meta.persist.dom.common;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.common.MetaConditionTarget;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaConditionTargetAction extends BaseDomAction<MetaConditionTarget> {

	@Override
	public void load(Document doc, Element ele, MetaConditionTarget obj, int runType) {
		obj.setTableKey(DomHelper.readAttr(ele, "TableKey", ""));
		obj.setColumnKey(DomHelper.readAttr(ele, "ColumnKey", ""));
		obj.setTarget(DomHelper.readAttr(ele, "Target", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaConditionTarget obj, int runType) {
		// Save uses the same defaults as load.
		DomHelper.writeAttr(ele, "TableKey", obj.getTableKey(), "");
		DomHelper.writeAttr(ele, "ColumnKey", obj.getColumnKey(), "");
		DomHelper.writeAttr(ele, "Target", obj.getTarget(), "");
	}
}
