/*
 * Loads a grid column of an extending form. Unset values become null through null defaults and
 * readBool, so that the merge can tell them apart from values that were set.
 */
package com.vellelia.yes.meta.persist.dom.form.component.grid;

import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.form.component.grid.MetaGridColumn;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** A grid column of an extending form: attributes it leaves out stay null (MetaGridColumn.merge fills them). */
public class MetaGridColumnExtAction extends MetaGridColumnAction {

	@Override
	public void load(Document doc, Element ele, MetaGridColumn c, int runType) {
		// Key alone keeps the "" default, so an extending column's key is "" rather than null when
		// absent.
		c.setKey(DomHelper.readAttr(ele, "Key", ""));
		c.setCaption(DomHelper.readAttr(ele, "Caption", null));
		c.setFormulaCaption(DomHelper.readAttr(ele, "FormulaCaption", null));
		c.setWidth(DomHelper.readSize(ele, "Width"));
		// readBool with a null default leaves Sortable null when absent, instead of false as in
		// the base load.
		c.setSortable(DomHelper.readBool(ele, "Sortable", null));
		c.setVisible(DomHelper.readAttr(ele, "Visible", null));
		c.setEnable(DomHelper.readAttr(ele, "Enable", null));
		// ColumnType is set to -1 whatever the element holds; no ColumnType attribute is read
		// here.
		c.setColumnType(-1);
		c.setEnableDependency(DomHelper.readAttr(ele, "EnableDependency", null));
		c.setVisibleDependency(DomHelper.readAttr(ele, "VisibleDependency", null));
		c.setAutoCaption(DomHelper.readBool(ele, "AutoCaption", null));
		c.setFrozen(DomHelper.readBool(ele, "Frozen", null));
		// VestDeleted is read only here, with a false default; the base load does not read it.
		c.setIsVestDeleteCol(DomHelper.readAttr(ele, "VestDeleted", false));
	}
}
