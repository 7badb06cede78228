package com.vellelia.yes.meta.persist.dom.form.component.control.gantt;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.form.component.control.gantt.MetaGanttTable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The table whose rows a Gantt chart shows. */
public class MetaGanttTableAction extends BaseDomAction<MetaGanttTable> {

	@Override
	public void load(Document document, Element element, MetaGanttTable table, int runType) {
		table.setTableKey(DomHelper.readAttr(element, "TableKey", ""));
	}

	@Override
	public void save(Document document, Element element, MetaGanttTable table, int runType) {
		DomHelper.writeAttr(element, "TableKey", table.getTableKey(), "");
	}
}
