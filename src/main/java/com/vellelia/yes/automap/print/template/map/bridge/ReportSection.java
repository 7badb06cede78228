package com.vellelia.yes.automap.print.template.map.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * A band of rows of the report grid; rows are made on first use.
 */
public class ReportSection extends AbstractReportNode {

	private int xOffset = 0;

	private List<ReportRow> rows = new ArrayList<ReportRow>();

	public ReportSection(int xOffset) {
		this.xOffset = xOffset;
	}

	public ReportRow getRow(int y) {
		while (this.rows.size() <= y) {
			this.rows.add(new ReportRow(this));
		}
		return this.rows.get(y);
	}

	public int getXOffset() {
		return this.xOffset;
	}

	public List<ReportRow> getRows() {
		return this.rows;
	}
}
