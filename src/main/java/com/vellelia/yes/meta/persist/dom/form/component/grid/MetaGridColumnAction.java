package com.vellelia.yes.meta.persist.dom.form.component.grid;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.def.ControlType;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.form.component.grid.MetaGridColumn;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaGridColumnAction extends BaseDomAction<MetaGridColumn> {

	@Override
	public void load(Document doc, Element ele, MetaGridColumn c, int runType) {
		c.setKey(DomHelper.readAttr(ele, "Key", ""));
		c.setCaption(DomHelper.readAttr(ele, "Caption", ""));
		c.setFormulaCaption(DomHelper.readAttr(ele, "FormulaCaption", ""));
		c.setWidth(DomHelper.readSize(ele, "Width"));
		c.setSortable(DomHelper.readAttr(ele, "Sortable", false));
		c.setVisible(DomHelper.readAttr(ele, "Visible", ""));
		c.setEnable(DomHelper.readAttr(ele, "Enable", ""));
		c.setColumnType(ControlType.parse(DomHelper.readAttr(ele, "ColumnType", "")));
		c.setEnableDependency(DomHelper.readAttr(ele, "EnableDependency", ""));
		c.setVisibleDependency(DomHelper.readAttr(ele, "VisibleDependency", ""));
		c.setAutoCaption(DomHelper.readAttr(ele, "AutoCaption", false));
		c.setFrozen(DomHelper.readAttr(ele, "Frozen", false));
	}

	@Override
	public void save(Document doc, Element ele, MetaGridColumn c, int runType) {
		DomHelper.writeAttr(ele, "Key", c.getKey(), "");
		DomHelper.writeAttr(ele, "Caption", c.getCaption(), "");
		DomHelper.writeAttr(ele, "FormulaCaption", c.getFormulaCaption(), "");
		DomHelper.writeSize(ele, "Width", c.getWidth());
		DomHelper.writeAttr(ele, "Sortable", c.getSortable(), false);
		DomHelper.writeAttr(ele, "Visible", c.getVisible(), "");
		DomHelper.writeAttr(ele, "Enable", c.getEnable(), "");
		DomHelper.writeAttr(ele, "ColumnType", ControlType.toString(c.getColumnType()), "");
		DomHelper.writeAttr(ele, "EnableDependency", c.getEnableDependency(), "");
		DomHelper.writeAttr(ele, "VisibleDependency", c.getVisibleDependency(), "");
		DomHelper.writeAttr(ele, "AutoCaption", c.isAutoCaption(), false);
		DomHelper.writeAttr(ele, "Frozen", c.isFrozen(), false);
	}
}
