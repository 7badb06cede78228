package com.vellelia.yes.automap.print.template.map.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of a section; cells are made on first use.
 */
public class ReportRow extends AbstractReportNode {

	private ReportSection section = null;

	private List<ReportCell> cells = new ArrayList<ReportCell>();

	public ReportRow(ReportSection section) {
		this.section = section;
	}

	/** The grid column of column x of the panel that owns the section. */
	public int getXPos(int x) {
		return this.section.getXOffset() + x;
	}

	public ReportCell getCell(int x) {
		while (this.cells.size() <= x) {
			this.cells.add(new ReportCell());
		}
		return this.cells.get(x);
	}

	public List<ReportCell> getCells() {
		return this.cells;
	}
}
