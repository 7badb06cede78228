/*
 * Collects one GridViewAreaExpandInfo per grid area in insertion order, so each area's position in
 * the list is the index get takes.
 */
package com.vellelia.yigo.view.model.component.grid;

import java.util.ArrayList;

public class GridViewExpandInfo {

	private ArrayList<GridViewAreaExpandInfo> areaArray = null;

	public GridViewExpandInfo() {
		this.areaArray = new ArrayList<GridViewAreaExpandInfo>();
	}

	public void add(GridViewAreaExpandInfo area) {
		this.areaArray.add(area);
	}

	public int size() {
		return this.areaArray.size();
	}

	public GridViewAreaExpandInfo get(int index) {
		return this.areaArray.get(index);
	}
}
