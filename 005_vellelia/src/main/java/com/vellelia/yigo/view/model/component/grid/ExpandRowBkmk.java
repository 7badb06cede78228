/*
 * An Expand row that holds a flat list of distinct rows plus, for each area, a TreeMap from a
 * MultiKey group key to a single row.
 */
package com.vellelia.yigo.view.model.component.grid;

import com.vellelia.yes.common.struct.MultiKey;

import java.util.ArrayList;
import java.util.TreeMap;

public class ExpandRowBkmk extends IRowBkmk {
	
	private ArrayList<IRowBkmk> rowArray = null;

	private ArrayList<TreeMap<MultiKey, IRowBkmk>> expandRowMapList = null;
	
	public ExpandRowBkmk(int areaCount) {
		this.rowArray = new ArrayList<IRowBkmk>();

		this.expandRowMapList = new ArrayList<TreeMap<MultiKey, IRowBkmk>>();
		for (int i = 0; i < areaCount; ++i) {
			this.expandRowMapList.add(new TreeMap<MultiKey, IRowBkmk>(MultiKey.newComparator()));
		}
	}
	
	@Override
	public int getRowType() {
		return IRowBkmk.Expand;
	}

	public int size() {
		return this.rowArray.size();
	}
	
	/**
	 * put replaces any row already stored under groupKey, but the replaced row stays in rowArray.
	 * For example, add(0, k, a) then add(0, k, b) gives rowArray [a, b], and get(0, k) returns b.
	 */
	public void add(int area, MultiKey groupKey, IRowBkmk row) {
		if (!this.rowArray.contains(row)) {
			this.rowArray.add(row);
		}

		this.expandRowMapList.get(area).put(groupKey, row);
	}

	public IRowBkmk get(int index) {
		return this.rowArray.get(index);
	}
	
	public IRowBkmk get(int area, MultiKey key) {
		return this.expandRowMapList.get(area).get(key);
	}

}
