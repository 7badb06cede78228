/*
 * Copies a grid component's settings between a MetaGrid object and the attributes of a DOM
 * element. load reads each attribute onto the grid, using a fallback when the attribute is absent,
 * and save writes the same attributes back. Each attribute name and its default value appear in
 * both methods, so a change to one side needs the matching change on the other. Both methods call
 * the superclass first, so the shared component attributes are handled before the grid-specific
 * ones.
 */
package com.vellelia.yes.meta.persist.dom.form.component.grid;

import com.vellelia.yes.meta.persist.dom.form.component.MetaComponentAction;
import com.vellelia.yigo.common.def.PageLoadType;
import com.vellelia.yigo.common.def.SelectionMode;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.form.component.grid.MetaGrid;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaGridAction extends MetaComponentAction<MetaGrid> {

	@Override
	public void load(Document document, Element node, MetaGrid grid, int version) {
		// The base action handles the attributes common to all components, and then the grid
		// attributes are read into the same object.
		super.load(document, node, grid, version);
		// Paging defaults to 50 rows per page with 5 page indicators. save passes these same
		// numbers as its defaults.
		grid.setPageRowCount(DomHelper.readAttr(node, "PageRowCount", 50));
		grid.setPageIndicatorCount(DomHelper.readAttr(node, "PageIndicatorCount", 5));
		grid.setRowRange(DomHelper.readAttr(node, "RowRange", ""));
		

	    // NewEmptyRow is read as text with the default "true", unlike the other flags, which are
	    // read as booleans. save writes it back as a string with the same default.
	    grid.setNewEmptyRow(DomHelper.readAttr(node, "NewEmptyRow", "true"));
		grid.setShowRowHead(DomHelper.readAttr(node, "ShowRowHead", true));
		grid.setHideGroup4Editing(DomHelper.readAttr(node, "HideGroup4Editing", false));
		// The attribute text is parsed into a PageLoadType, with "NONE" as the default. save turns
		// the value back into text with PageLoadType.toString, so parse must accept what toString
		// produces.
		grid.setPageLoadType(PageLoadType.parse(DomHelper.readAttr(node, "PageLoadType", "NONE")));

		grid.setCanInsert(DomHelper.readAttr(node, "CanInsert", true));
		grid.setCanDelete(DomHelper.readAttr(node, "CanDelete", true));
		grid.setCanShift(DomHelper.readAttr(node, "CanShift", true));

		// readBool with a null default gives a value that can be null, so "not set" stays distinct
		// from false. The same applies to Custom, Sortable, Export, DefaultFitWidth,
		// ShowTotalRowCount and Locate.
		grid.setZoom(DomHelper.readBool(node, "Zoom", null));
		grid.setCustom(DomHelper.readBool(node, "Custom", null));

		grid.setSortable(DomHelper.readBool(node, "Sortable", null));
		
		grid.setExport(DomHelper.readBool(node, "Export", null));
		
		grid.setDefaultFitWidth(DomHelper.readBool(node, "DefaultFitWidth", null));
		grid.setShowTotalRowCount(DomHelper.readBool(node, "ShowTotalRowCount", null));
		grid.setFrozenRow(DomHelper.readAttr(node, "FrozenRow", false));
		grid.setFrozenColumn(DomHelper.readAttr(node, "FrozenColumn", false));
		grid.setFrozenRowColumn(DomHelper.readAttr(node, "FrozenRowColumn", false));
		grid.setBestWidth(DomHelper.readAttr(node, "BestWidth", true));
		
		grid.setEditRowFormKey(DomHelper.readAttr(node, "EditRowFormKey", ""));
		// The XML attribute is called SelectionMode, but the grid property is set through
		// setSelectMode. The default is "Range".
		grid.setSelectMode(SelectionMode.parse(DomHelper.readAttr(node, "SelectionMode", "Range")));
		grid.setSerialSeq(DomHelper.readAttr(node, "SerialSeq", false));
		grid.setSerialRowNum(DomHelper.readAttr(node, "SerialRowNum", false));
		grid.setEndEditByNav(DomHelper.readAttr(node, "EndEditByNav", false));
		grid.setOption(DomHelper.readAttr(node, "Option", ""));
		grid.setGridDefaultSortField(DomHelper.readAttr(node, "GridDefaultSortField", ""));
		grid.setLocate(DomHelper.readBool(node, "Locate", null));
	}

	@Override
	public void save(Document document, Element node, MetaGrid grid, int version) {
		// The grid attributes are written after the base component's attributes and in the same
		// order as load reads them.
		super.save(document, node, grid, version);
		DomHelper.writeAttr(node, "PageRowCount", grid.getPageRowCount(), 50);
		DomHelper.writeAttr(node, "PageIndicatorCount", grid.getPageIndicatorCount(), 5);
		DomHelper.writeAttr(node, "RowRange", grid.getRowRange(), "");

		DomHelper.writeAttr(node, "NewEmptyRow", grid.getNewEmptyRow(), "true");
		DomHelper.writeAttr(node, "ShowRowHead", grid.isShowRowHead(), true);
		DomHelper.writeAttr(node, "HideGroup4Editing", grid.isHideGroup4Editing(), false);
		DomHelper.writeAttr(node, "PageLoadType", PageLoadType.toString(grid.getPageLoadType()), "NONE");

		DomHelper.writeAttr(node, "CanInsert", grid.canInsert(), true);
		DomHelper.writeAttr(node, "CanDelete", grid.canDelete(), true);
		DomHelper.writeAttr(node, "CanShift", grid.canShift(), true);
		// Nullable flags are written with a null default, which matches the null fallback that
		// load uses for them.
		DomHelper.writeAttr(node, "Zoom", grid.getZoom(), null);
		DomHelper.writeAttr(node, "Custom", grid.getCustom(), null);

		DomHelper.writeAttr(node, "Sortable", grid.getSortable(), null);
		
		DomHelper.writeAttr(node, "Export", grid.getExport(), null);
		

		DomHelper.writeAttr(node, "DefaultFitWidth", grid.getDefaultFitWidth(), null);
		DomHelper.writeAttr(node, "ShowTotalRowCount", grid.isShowTotalRowCount(), null);
		DomHelper.writeAttr(node, "FrozenRow", grid.canFrozenRow(), false);
		DomHelper.writeAttr(node, "FrozenColumn", grid.canFrozenColumn(), false);
		DomHelper.writeAttr(node, "FrozenRowColumn", grid.canFrozenRowColumn(), false);
		DomHelper.writeAttr(node, "BestWidth", grid.getBestWidth(), true);
		
		DomHelper.writeAttr(node, "EditRowFormKey", grid.getEditRowFormKey(), "");
		// The selection mode is converted back to text with the same "Range" default that load
		// uses when parsing.
		DomHelper.writeAttr(node, "SelectionMode", SelectionMode.toString(grid.getSelectMode()), "Range");
		DomHelper.writeAttr(node, "SerialSeq", grid.isSerialSeq(), false);
		DomHelper.writeAttr(node, "SerialRowNum", grid.isSerialRowNum(), false);
		DomHelper.writeAttr(node, "EndEditByNav", grid.isEndEditByNav(), false);
		DomHelper.writeAttr(node, "Option", grid.getOption(), "");
		DomHelper.writeAttr(node, "GridDefaultSortField", grid.getGridDefaultSortField(), "");
		DomHelper.writeAttr(node, "Locate", grid.getLocate(), null);
	}

}
