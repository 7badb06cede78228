/*
 * A Group row that holds child IRowBkmk rows in order, an optional MetaGridRowGroup and a leaf
 * flag; GridDataModel uses one as its root.
 */
package com.vellelia.yigo.view.model.component.grid;

import com.vellelia.yigo.meta.form.component.grid.MetaGridRowGroup;

import java.util.ArrayList;

public class GroupRowBkmk extends IRowBkmk {
	
	private ArrayList<IRowBkmk> rowArray = null;

	private MetaGridRowGroup metaGroup = null;

	/**
	 * Stays false until setLeaf is called; addRow does not change it.
	 */
	private boolean isLeaf = false;

	public GroupRowBkmk() {
		this.rowArray = new ArrayList<IRowBkmk>();
	}

	public void addRow(IRowBkmk row) {
		this.rowArray.add(row);
	}

	public boolean isLeaf() {
		return this.isLeaf;
	}

	public void setLeaf(boolean isLeaf) {
		this.isLeaf = isLeaf;
	}

	@Override
	public int getRowType() {
		return IRowBkmk.Group;
	}

	public int getRowCount() {
		return this.rowArray.size();
	}

	/**
	 * Returns null instead of throwing for an index outside 0..getRowCount()-1, for example
	 * getRowAt(-1) or getRowAt(getRowCount()).
	 */
	public IRowBkmk getRowAt(int index) {
		if (index >= 0 && index < this.rowArray.size()) {
			return this.rowArray.get(index);
		}
		return null;
	}
	
	public MetaGridRowGroup getMetaGroup() {
		return this.metaGroup;
	}

	public void setMetaGroup(MetaGridRowGroup group) {
		this.metaGroup = group;
	}
	
}
