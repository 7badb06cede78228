/*
 * Position of one row. The bookmark number drives equals and hashCode. Sorting and toString use
 * the 1-based row number instead.
 */
package com.vellelia.myerp.common.datatype;

/**
 * 行集中一行的书签：行的书签号（定位用）和取书签时的行号（从1起，排序和提示用）。
 */
public final class BKBookmark implements Comparable<BKBookmark> {
	final int bookmark;

	final int rowNo;

	public BKBookmark(int bookmark, int rowNo) {
		this.bookmark = bookmark;
		this.rowNo = rowNo;
	}

	public int getBookmark() {
		return bookmark;
	}

	public int getRowNo() {
		return rowNo;
	}

	@Override
	public int compareTo(BKBookmark o) {
		return rowNo - o.rowNo;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof BKBookmark && ((BKBookmark) o).bookmark == bookmark;
	}

	@Override
	public int hashCode() {
		return bookmark;
	}

	@Override
	public String toString() {
		return String.valueOf(rowNo);
	}
}
