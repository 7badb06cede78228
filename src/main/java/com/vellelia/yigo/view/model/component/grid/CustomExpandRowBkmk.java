/*
 * A CustomExpand bookmark that records each detail row in two places. One is a flat list in
 * insertion order. The other is a set of per-expand-row maps, each sending a condition key to a
 * CustomDetailRowBkmk bucket that can hold many rows. The number of per-expand-row maps is fixed
 * by the constructor, and every expandRowIndex argument must lie below it.
 */
package com.vellelia.yigo.view.model.component.grid;

import com.vellelia.yes.common.struct.MultiKey;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class CustomExpandRowBkmk extends IRowBkmk {

	public List<IRowBkmk> getViewRows() {
		// ArrayList.clone makes a shallow copy, so reordering the result leaves this bookmark's
		// list unchanged, while the bookmark objects themselves are shared.
		return (List)rowArray.clone();
	}
	
	public void add(int index, MultiKey condKey, IRowBkmk detailRowBkmk) {
		// The check uses equals, so a DetailRowBkmk with an already-listed bookmark number is not
		// added twice to the flat list. It is still added to the bucket.
		if (!this.rowArray.contains(detailRowBkmk))
			this.rowArray.add(detailRowBkmk);
		
		// Trace on a fresh object: add(0, k, d) finds no bucket for k in map 0 and creates one.
		// Afterwards the flat list is [d] and bucket k is [d]. A second add(0, k, e) reuses that
		// bucket, which becomes [d, e].
		CustomDetailRowBkmk customDetailRowBkmk = this.expandRowMapList.get(index).get(condKey);
		if (customDetailRowBkmk == null) {
			customDetailRowBkmk = new CustomDetailRowBkmk();
			//当前函数解决多个detailRow对应条件的问题
			this.expandRowMapList.get(index).put(condKey, customDetailRowBkmk);
		}
		
		customDetailRowBkmk.add(detailRowBkmk);
	}
	
	/**
	 * Creates an empty bucket without listing any row, so get(index, condKey) returns non-null
	 * afterwards even if no detail row matches.
	 */
	public void ensureCustomDetailRowBkmk(int index, MultiKey condKey) {
		CustomDetailRowBkmk customDetailRowBkmk = this.expandRowMapList.get(index).get(condKey);
		if (customDetailRowBkmk == null) {
			customDetailRowBkmk = new CustomDetailRowBkmk();
			//当前函数解决expandRow对应条件的问题
			this.expandRowMapList.get(index).put(condKey, customDetailRowBkmk);
		}
	}
	
	/**
	 * originIndex is a position in the flat list, not a bookmark number.
	 */
	public IRowBkmk get(int originIndex) {
		return this.rowArray.get(originIndex);
	}
	
	public int size() {
		return this.rowArray.size();
	}
	
	public CustomDetailRowBkmk get(int expandRowIndex, MultiKey condKey) {
		return this.expandRowMapList.get(expandRowIndex).get(condKey);
	}
	
	/**
	 * Precondition: a bucket for condKey must already exist, created by add or
	 * ensureCustomDetailRowBkmk. Otherwise the remove call on the bucket throws
	 * NullPointerException.
	 */
	public void remove(int expandRowIndex, MultiKey condKey, IRowBkmk detailRowBkmk) {
		this.rowArray.remove(detailRowBkmk);
		CustomDetailRowBkmk customDetailRowBkmk = this.expandRowMapList.get(expandRowIndex).get(condKey);
		
		customDetailRowBkmk.remove(detailRowBkmk);
	}
	
	private ArrayList<IRowBkmk> rowArray = null;
	private ArrayList<TreeMap<MultiKey/*condKey*/, CustomDetailRowBkmk>> expandRowMapList = null;
	
	public CustomExpandRowBkmk(int expandRowCount) {
		super();
		
		rowArray = new ArrayList<IRowBkmk>();
		expandRowMapList = new ArrayList<TreeMap<MultiKey, CustomDetailRowBkmk>>();		
		
		for (int i = 0; i < expandRowCount; ++i) {
			// Keys are ordered and matched with MultiKey.newComparator rather than equals. A
			// negative or zero count leaves the list empty, so any indexed access fails.
			this.expandRowMapList.add(new TreeMap<MultiKey, CustomDetailRowBkmk>(MultiKey.newComparator()));
		}
	}
	
	@Override
	public int getRowType() {
		return CustomExpand;
	}

}
