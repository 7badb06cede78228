/*
 * Abstract base of the grid row classes: each subclass returns one of the type constants from
 * getRowType and shares the int bookmark field.
 */
package com.vellelia.yigo.view.model.component.grid;

public abstract class IRowBkmk {
	
	// 固定区
	public static final int Fix = 0;

	// 明细区
	public static final int Detail = 1;

	// 分组行
	public static final int Group = 2;

	// 合计区
	public static final int Total = 3;

	// 扩展行
	public static final int Expand = 4;

	// 明细固定区
	public static final int CustomDetail = 5;

	// 扩展固定行
	public static final int CustomExpand = 6;
	
	/**
	 * Starts at -1; the field is public, so the DetailRowBkmk(int) constructor assigns it
	 * directly.
	 */
	public int bookmark = -1;
	
	public int getBookmark() {
		return bookmark;
	}
	public void setBookmark(int bookmark) {
		this.bookmark = bookmark;
	}
	
	abstract public int getRowType();
	
}
