/*
 * Tracks the rows of a custom-expanded grid in two ways: a flat list in insertion order, and
 * per-area sorted maps that group rows by MultiKey into CustomDetailRowBkmk objects. add keeps
 * both in step and creates groups on demand. remove drops a row from both. Area indexes must be
 * below the constructor's areaCount.
 */
package com.vellelia.yigo.view.model.component.grid;

import com.vellelia.yes.common.struct.MultiKey;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class CustomExpandRowBkmk extends IRowBkmk {

	private ArrayList<IRowBkmk> rowArray = null;

	/**
	 * One map per area, indexed by area number, ordered by MultiKey.newComparator().
	 */
	private ArrayList<TreeMap<MultiKey, CustomDetailRowBkmk>> expandRowMapList = null;

	public CustomExpandRowBkmk(int areaCount) {
		this.rowArray = new ArrayList<IRowBkmk>();

		this.expandRowMapList = new ArrayList<TreeMap<MultiKey, CustomDetailRowBkmk>>();
		for (int i = 0; i < areaCount; ++i) {
			this.expandRowMapList.add(new TreeMap<MultiKey, CustomDetailRowBkmk>(MultiKey.newComparator()));
		}
	}

	public List<IRowBkmk> getViewRows() {
		return this.rowArray;
	}

	public void add(int area, MultiKey key, IRowBkmk row) {
		// The flat list holds each row once, even when that row is added under several area/key
		// pairs.
		if (!this.rowArray.contains(row)) {
			this.rowArray.add(row);
		}

		CustomDetailRowBkmk detailRow = expandRowMapList.get(area).get(key);
		if (detailRow == null) {
			detailRow = new CustomDetailRowBkmk();
			expandRowMapList.get(area).put(key, detailRow);
		}
		detailRow.add(row);
	}

	/**
	 * Creates an empty group without adding a row, so get(area, key) returns non-null afterwards.
	 */
	public void ensureCustomDetailRowBkmk(int area, MultiKey key) {
		CustomDetailRowBkmk detailRow = expandRowMapList.get(area).get(key);
		if (detailRow == null) {
			detailRow = new CustomDetailRowBkmk();
			expandRowMapList.get(area).put(key, detailRow);
		}
	}

	public IRowBkmk get(int index) {
		return this.rowArray.get(index);
	}

	public int size() {
		return this.rowArray.size();
	}

	public CustomDetailRowBkmk get(int area, MultiKey key) {
		return expandRowMapList.get(area).get(key);
	}

	/**
	 * The group for the key must already exist, because its result is used without a null check.
	 */
	public void remove(int area, MultiKey key, IRowBkmk bkmk) {
		this.rowArray.remove(bkmk);

		CustomDetailRowBkmk detailRow = expandRowMapList.get(area).get(key);
		detailRow.remove(bkmk);
	}

	@Override
	public int getRowType() {
		return CustomExpand;
	}
}
