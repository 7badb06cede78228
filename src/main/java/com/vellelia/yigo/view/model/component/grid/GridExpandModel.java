/*
 * Ordered list of per-area GridAreaExpandInfo objects. get uses the order of add, and clear
 * empties the list.
 */
package com.vellelia.yigo.view.model.component.grid;

import java.util.ArrayList;

public class GridExpandModel {
	private ArrayList<GridAreaExpandInfo> areaArray = null;
	
	public void add(GridAreaExpandInfo info) {
		this.areaArray.add(info);
	}
	
	public void clear() {
		this.areaArray.clear();
	}
	
	public int size() {
		return this.areaArray.size();
	}
	
	public GridAreaExpandInfo get(int index) {
		return this.areaArray.get(index);
	}
	
	public GridExpandModel() {
		areaArray = new ArrayList<GridAreaExpandInfo>();
	}
}
