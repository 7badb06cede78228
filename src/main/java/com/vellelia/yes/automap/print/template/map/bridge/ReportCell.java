/*
 * Mutable holder for one cell of a print report grid, filled in by the map classes. MapGrid, for
 * example, sets key and caption, and switches a cell bound to a column to Field with its table and
 * field keys. Text fields start empty and spans start at 1, so an untouched cell is a one-by-one
 * constant cell with an empty caption.
 */
package com.vellelia.yes.automap.print.template.map.bridge;

/**
 * A cell of the report grid: a constant caption or a field of a table, possibly merged with its neighbours.
 */
public class ReportCell extends AbstractReportNode {

	private String key = "";

	private String caption = "";

	private String tableKey = "";

	private String fieldKey = "";

	/** "Const" (the caption is printed) or "Field" (the value of tableKey.fieldKey is printed). */
	private String sourceType = "Const";

	/**
	 * Spans count the cells covered, with 1 meaning no merge; the setters accept any value.
	 */
	private int mergedColumnSpan = 1;

	private int mergedRowSpan = 1;

	private boolean mergedHead = false;

	private boolean merged = false;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getTableKey() {
		return tableKey;
	}

	public void setTableKey(String tableKey) {
		this.tableKey = tableKey;
	}

	public String getFieldKey() {
		return fieldKey;
	}

	public void setFieldKey(String fieldKey) {
		this.fieldKey = fieldKey;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public int getMergedColumnSpan() {
		return mergedColumnSpan;
	}

	public void setMergedColumnSpan(int mergedColumnSpan) {
		this.mergedColumnSpan = mergedColumnSpan;
	}

	public int getMergedRowSpan() {
		return mergedRowSpan;
	}

	public void setMergedRowSpan(int mergedRowSpan) {
		this.mergedRowSpan = mergedRowSpan;
	}

	public boolean isMergedHead() {
		return mergedHead;
	}

	public void setMergedHead(boolean mergedHead) {
		this.mergedHead = mergedHead;
	}

	public boolean isMerged() {
		return merged;
	}

	public void setMerged(boolean merged) {
		this.merged = merged;
	}
}
