/*
 * Holds the current page index and the rows per page for paged display; both start at zero and can
 * be changed freely, with no range checks.
 */
package com.vellelia.yigo.view.model.component.grid;

/**
 * 分页显示数据的范围信息
 * 
 * 
 */
public class PageRange {
	private int curPageIndex = 0;
	private int pageRowcount = 0;

	/**
	 * Values are stored exactly as given, so zero or negative arguments are accepted unchanged.
	 */
	public PageRange(int curPageIndex, int pageRowcount) {
		this.curPageIndex = curPageIndex;
		this.pageRowcount = pageRowcount;
	}

	public int getCurPageIndex() {
		return curPageIndex;
	}

	public void setCurPageIndex(int curPageIndex) {
		this.curPageIndex = curPageIndex;
	}

	public int getPageRowcount() {
		return pageRowcount;
	}

	public void setPageRowcount(int pageRowcount) {
		this.pageRowcount = pageRowcount;
	}
}
