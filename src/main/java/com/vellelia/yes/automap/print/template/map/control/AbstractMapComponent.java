/*
 * Maps one form component's metadata onto a single cell of a report grid: mapSelf records the grid
 * and delegates to initCell, which skips hidden or unplaced components and otherwise fills the
 * cell at the component's row and translated column. When the component spans several columns or
 * rows, every other cell in the covered block is marked merged and tagged with its offset from the
 * head cell. Components add no child nodes.
 */
package com.vellelia.yes.automap.print.template.map.control;

import com.vellelia.yes.automap.print.template.map.AbstractMap;
import com.vellelia.yes.automap.print.template.map.bridge.AbstractReportNode;
import com.vellelia.yes.automap.print.template.map.bridge.ReportCell;
import com.vellelia.yes.automap.print.template.map.bridge.ReportGrid;
import com.vellelia.yes.automap.print.template.map.bridge.ReportRow;
import com.vellelia.yes.automap.print.template.map.bridge.ReportSection;
import com.vellelia.yes.common.util.StringUtil;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.form.component.MetaComponent;

public abstract class AbstractMapComponent extends AbstractMap {

	private AbstractMetaObject properties = null;

	/**
	 * Grid set by mapSelf; getReportGrid returns null until mapSelf has run.
	 */
	private ReportGrid reportGrid = null;

	public AbstractMapComponent(AbstractMetaObject metaObject) {
		super(metaObject);
	}

	@Override
	public AbstractReportNode mapSelf(ReportGrid reportGrid) {
		this.setReportGrid(reportGrid);
		return this.initCell(reportGrid);
	}

	@Override
	protected void mapChild(ReportGrid reportGrid, AbstractReportNode parentNode) {

	}

	protected ReportCell initCell(ReportGrid reportGrid) {
		if (this.meta instanceof MetaComponent) {
			MetaComponent metacomponent = (MetaComponent) this.meta;
			// A Visible value of "false", in any letter case, hides the component, so no cell is
			// produced.
			if (((MetaComponent) this.meta).getVisible().equalsIgnoreCase("false"))
				return null;
			return initHeadCell(reportGrid, metacomponent);
		}
		return null;
	}

	private ReportCell initHeadCell(ReportGrid reportGrid, MetaComponent metacomponent) {
		int y = metacomponent.getY();
		// A Y of -1 yields no cell and leaves the grid untouched.
		if (y == -1)
			return null;
		int x = metacomponent.getX();

		ReportSection section = reportGrid.getSectionByChildMeta(metacomponent);
		ReportRow row = section.getRow(y);
		// The row translates the component's X into the column index used to look up cells.
		x = row.getXPos(x);
		ReportCell cell = row.getCell(x);
		cell.setKey(metacomponent.getKey());
		cell.setCaption(metacomponent.getCaption());
		cell.setTableKey(metacomponent.getTableKey());
		cell.setFieldKey(metacomponent.getColumnKey());
		if (!StringUtil.isBlankOrNull(metacomponent.getColumnKey()))
			cell.setSourceType("Field");
		cell.setMergedColumnSpan(metacomponent.getXSpan());
		cell.setMergedRowSpan(metacomponent.getYSpan());
		// Example: XSpan 2 and YSpan 3 at (x,y) cover six cells; the cell at (x+1,y+2) gets column
		// offset 1 from the first loop and row offset 2 from the second, while the head keeps the
		// full spans 2 and 3.
		if ((metacomponent.getXSpan().intValue() > 1) || (metacomponent.getYSpan().intValue() > 1)) {
			cell.setMergedHead(true);
			cell.setMerged(true);

			ReportCell cur;
			if (metacomponent.getXSpan().intValue() > 1) {
				for (int i = 0; i < metacomponent.getYSpan().intValue(); i++) {
					ReportRow currow = section.getRow(y + i);
					for (int j = 0; j < metacomponent.getXSpan().intValue(); j++) {
						cur = currow.getCell(x + j);
						if (cur != cell) {
							cur.setMerged(true);
							cur.setMergedColumnSpan(j);
						}
					}
				}
			}
			if (metacomponent.getYSpan().intValue() > 1) {
				for (int i = 0; i < metacomponent.getYSpan().intValue(); i++) {
					ReportRow currow = section.getRow(y + i);
					for (int j = 0; j < metacomponent.getXSpan().intValue(); j++) {
						cur = currow.getCell(x + j);
						if (cur != cell) {
							cur.setMerged(true);
							cur.setMergedRowSpan(i);
						}
					}
				}
			}
		}
		return cell;
	}

	protected void setReportGrid(ReportGrid reportGrid) {
		this.reportGrid = reportGrid;
	}

	protected ReportGrid getReportGrid() {
		return this.reportGrid;
	}

	public void setProperties(AbstractMetaObject properties) {
		this.properties = properties;
	}

	public AbstractMetaObject getProperties() {
		return this.properties;
	}
}
