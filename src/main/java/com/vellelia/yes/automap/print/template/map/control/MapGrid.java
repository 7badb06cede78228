package com.vellelia.yes.automap.print.template.map.control;

import com.vellelia.yes.automap.print.template.map.bridge.AbstractReportNode;
import com.vellelia.yes.automap.print.template.map.bridge.ReportCell;
import com.vellelia.yes.automap.print.template.map.bridge.ReportGrid;
import com.vellelia.yes.automap.print.template.map.bridge.ReportRow;
import com.vellelia.yes.automap.print.template.map.bridge.ReportSection;
import com.vellelia.yes.common.util.StringUtil;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.form.component.grid.MetaGrid;
import com.vellelia.yigo.meta.form.component.grid.MetaGridCell;
import com.vellelia.yigo.meta.form.component.grid.MetaGridRow;

import java.util.Iterator;

/**
 * Print map of a grid: a section of its own (from the grid's column in its panel) with one report row for
 * each grid row; a cell bound to a column prints the field of the row's table, the other cells print their
 * caption.
 */
public class MapGrid extends AbstractMapComponent {

	public MapGrid(AbstractMetaObject metaObject) {
		super(metaObject);
	}

	@Override
	public AbstractReportNode mapSelf(ReportGrid reportGrid) {
		this.setReportGrid(reportGrid);
		MetaGrid grid = (MetaGrid) this.meta;
		if (grid.getVisible().equalsIgnoreCase("false")) {
			return null;
		}
		int xOffset = 0;
		if (!reportGrid.getSections().isEmpty() && grid.getX() >= 0 && grid.getY() >= 0) {
			xOffset = reportGrid.getSectionByChildMeta(grid).getRow(grid.getY()).getXPos(grid.getX());
		}
		ReportSection section = reportGrid.addSection(xOffset);
		int y = 0;
		Iterator<MetaGridRow> rows = grid.getRowCollection().iterator();
		while (rows.hasNext()) {
			MetaGridRow gridRow = rows.next();
			ReportRow row = section.getRow(y++);
			int x = 0;
			Iterator<MetaGridCell> cells = gridRow.iterator();
			while (cells.hasNext()) {
				MetaGridCell gridCell = cells.next();
				ReportCell cell = row.getCell(row.getXPos(x++));
				cell.setKey(gridCell.getKey());
				cell.setCaption(gridCell.getCaption());
				if (!StringUtil.isBlankOrNull(gridCell.getColumnKey())) {
					cell.setTableKey(gridRow.getTableKey());
					cell.setFieldKey(gridCell.getColumnKey());
					cell.setSourceType("Field");
				}
			}
		}
		return section;
	}
}
