/*
 * Applies an extending form's grid element to a grid. The base extension load runs first. Then
 * eight options are overwritten only if their attribute is present, and five boolean options are
 * always set, becoming null when absent.
 */
package com.vellelia.yes.meta.persist.dom.form.component.grid;

import com.vellelia.yes.meta.persist.dom.form.component.MetaComponentExtAction;
import com.vellelia.yigo.common.def.SelectionMode;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.form.component.grid.MetaGrid;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The Grid of an extending form: the grid options it gives replace those of the grid. */
public class MetaGridExtAction extends MetaComponentExtAction<MetaGrid> {

	@Override
	public void load(Document document, Element node, MetaGrid grid, int runType) {
		super.load(document, node, grid, runType);
		// Each hasAttribute guard keeps the grid's existing value when the attribute is absent, so
		// the defaults passed to readAttr, such as 50 here, never replace that value.
		if (node.hasAttribute("PageRowCount")) {
			grid.setPageRowCount(DomHelper.readAttr(node, "PageRowCount", 50));
		}
		if (node.hasAttribute("NewEmptyRow")) {
			// NewEmptyRow and EditRowFormKey are stored as the raw attribute text.
			grid.setNewEmptyRow(node.getAttribute("NewEmptyRow"));
		}
		if (node.hasAttribute("ShowRowHead")) {
			grid.setShowRowHead(DomHelper.readAttr(node, "ShowRowHead", true));
		}
		if (node.hasAttribute("CanInsert")) {
			grid.setCanInsert(DomHelper.readAttr(node, "CanInsert", true));
		}
		if (node.hasAttribute("CanDelete")) {
			grid.setCanDelete(DomHelper.readAttr(node, "CanDelete", true));
		}
		if (node.hasAttribute("CanShift")) {
			grid.setCanShift(DomHelper.readAttr(node, "CanShift", true));
		}
		if (node.hasAttribute("EditRowFormKey")) {
			grid.setEditRowFormKey(node.getAttribute("EditRowFormKey"));
		}
		if (node.hasAttribute("SelectionMode")) {
			// The SelectionMode text is parsed into the enum through SelectionMode.parse.
			grid.setSelectMode(SelectionMode.parse(node.getAttribute("SelectionMode")));
		}
		// Unlike the guarded options above, these five are always set: an absent attribute stores
		// null, which overwrites any value the grid already held.
		grid.setZoom(DomHelper.readBool(node, "Zoom", null));
		grid.setCustom(DomHelper.readBool(node, "Custom", null));
		grid.setSortable(DomHelper.readBool(node, "Sortable", null));
		grid.setExport(DomHelper.readBool(node, "Export", null));
		grid.setLocate(DomHelper.readBool(node, "Locate", null));
	}
}
