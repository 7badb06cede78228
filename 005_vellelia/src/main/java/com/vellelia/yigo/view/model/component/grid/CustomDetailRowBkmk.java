/*
 * A CustomDetail row that gathers other IRowBkmk rows in an ordered list; CustomExpandRowBkmk
 * keeps one of these per area and key.
 */
package com.vellelia.yigo.view.model.component.grid;

import java.util.ArrayList;

public class CustomDetailRowBkmk extends IRowBkmk {
	private ArrayList<IRowBkmk> rowArray = null;

	public CustomDetailRowBkmk() {
		this.rowArray = new ArrayList<IRowBkmk>();
	}

	@Override
	public int getRowType() {
		return CustomDetail;
	}

	public IRowBkmk get(int index) {
		return this.rowArray.get(index);
	}

	/**
	 * Duplicates are kept, so adding the same row twice makes size() count it twice.
	 */
	public void add(IRowBkmk row) {
		this.rowArray.add(row);
	}

	/**
	 * Removes only the first element equal to row; for DetailRowBkmk, equality goes by bookmark
	 * value.
	 */
	public void remove(IRowBkmk row) {
		this.rowArray.remove(row);
	}

	public ArrayList<IRowBkmk> getRowArray() {
		return this.rowArray;
	}

	public boolean contains(IRowBkmk row) {
		return this.rowArray.contains(row);
	}

	public int size() {
		return this.rowArray.size();
	}

}
