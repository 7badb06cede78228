/*
 * Moves a grid row's 16 attributes between an element and a MetaGridRow. Save writes the same
 * attributes in the same order and with the same defaults the load uses, with the row type
 * converted between text and enum by RowType.parse and RowType.toString.
 */
package com.vellelia.yes.meta.persist.dom.form.component.grid;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.def.RowType;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.form.component.grid.MetaGridRow;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaGridRowAction extends BaseDomAction<MetaGridRow> {

	@Override
	public void load(Document doc, Element ele, MetaGridRow r, int runType) {
		r.setKey(DomHelper.readAttr(ele, "Key", ""));
		// A missing RowType is read as the text Fix and then parsed. Save converts the type back
		// with RowType.toString and uses the same Fix default.
		r.setRowType(RowType.parse(DomHelper.readAttr(ele, "RowType", "Fix")));
		r.setTableKey(DomHelper.readAttr(ele, "TableKey", ""));
		// RowHeight and DefaultLayer default to -1, not 0. For example, a row without RowHeight
		// loads as -1, and save passes -1 to writeAttr as the default again.
		r.setRowHeight(DomHelper.readAttr(ele, "RowHeight", -1));
		r.setGroupKey(DomHelper.readAttr(ele, "GroupKey", ""));
		r.setVisible(DomHelper.readAttr(ele, "Visible", ""));
		r.setBackColor(DomHelper.readAttr(ele, "BackColor", ""));
		r.setDefaultLayer(DomHelper.readAttr(ele, "DefaultLayer", -1));
		r.setFrozen(DomHelper.readAttr(ele, "Frozen", false));
		r.setRefKey(DomHelper.readAttr(ele, "RefKey", ""));
		r.setDetailKey(DomHelper.readAttr(ele, "DetailKey", ""));
		r.setTarget(DomHelper.readAttr(ele, "Target", ""));
		r.setSource(DomHelper.readAttr(ele, "Source", ""));
		// TargetFields and SourceFields are kept as plain strings, and save writes them back
		// unchanged.
		r.setTargetFields(DomHelper.readAttr(ele, "TargetFields", ""));
		r.setSourceFields(DomHelper.readAttr(ele, "SourceFields", ""));
		// The XML attribute is spelled KeyWords with a capital W, while the accessors are
		// setKeywords and getKeywords.
		r.setKeywords(DomHelper.readAttr(ele, "KeyWords", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaGridRow r, int runType) {
		// Each write mirrors its load: "" for the strings, -1 for the two numbers, false for
		// Frozen and Fix for RowType.
		DomHelper.writeAttr(ele, "Key", r.getKey(), "");
		DomHelper.writeAttr(ele, "RowType", RowType.toString(r.getRowType()), "Fix");
		DomHelper.writeAttr(ele, "TableKey", r.getTableKey(), "");
		DomHelper.writeAttr(ele, "RowHeight", r.getRowHeight(), -1);
		DomHelper.writeAttr(ele, "GroupKey", r.getGroupKey(), "");
		DomHelper.writeAttr(ele, "Visible", r.getVisible(), "");
		DomHelper.writeAttr(ele, "BackColor", r.getBackColor(), "");
		DomHelper.writeAttr(ele, "DefaultLayer", r.getDefaultLayer(), -1);
		DomHelper.writeAttr(ele, "Frozen", r.isFrozen(), false);
		DomHelper.writeAttr(ele, "RefKey", r.getRefKey(), "");
		DomHelper.writeAttr(ele, "DetailKey", r.getDetailKey(), "");
		DomHelper.writeAttr(ele, "Target", r.getTarget(), "");
		DomHelper.writeAttr(ele, "Source", r.getSource(), "");
		DomHelper.writeAttr(ele, "TargetFields", r.getTargetFields(), "");
		DomHelper.writeAttr(ele, "SourceFields", r.getSourceFields(), "");
		DomHelper.writeAttr(ele, "KeyWords", r.getKeywords(), "");
	}
}
