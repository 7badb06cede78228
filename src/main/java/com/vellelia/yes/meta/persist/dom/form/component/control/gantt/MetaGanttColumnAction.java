package com.vellelia.yes.meta.persist.dom.form.component.control.gantt;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.def.ControlType;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.form.component.control.gantt.MetaGanttColumn;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** A column of a Gantt chart's table; its ColumnType names a control type (Label by default). */
public class MetaGanttColumnAction extends BaseDomAction<MetaGanttColumn> {

	@Override
	public void load(Document document, Element element, MetaGanttColumn column, int runType) {
		column.setKey(DomHelper.readAttr(element, "Key", ""));
		column.setCaption(DomHelper.readAttr(element, "Caption", ""));
		column.setColumnKey(DomHelper.readAttr(element, "ColumnKey", ""));
		column.setColumnType(ControlType.parse(DomHelper.readAttr(element, "ColumnType", "Label")));
		column.setTree(DomHelper.readAttr(element, "Tree", false));
	}

	@Override
	public void save(Document document, Element element, MetaGanttColumn column, int runType) {
		DomHelper.writeAttr(element, "Key", column.getKey(), "");
		DomHelper.writeAttr(element, "Caption", column.getCaption(), "");
		DomHelper.writeAttr(element, "ColumnKey", column.getColumnKey(), "");
		DomHelper.writeAttr(element, "ColumnType", ControlType.toString(column.getColumnType()), "Label");
		DomHelper.writeAttr(element, "Tree", column.isTree(), false);
	}
}
