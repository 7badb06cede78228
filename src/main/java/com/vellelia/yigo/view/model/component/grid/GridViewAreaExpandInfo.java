/*
 * Holds the column keys to expand within one grid area, in the order they were added; duplicates
 * are kept.
 */
package com.vellelia.yigo.view.model.component.grid;

import java.util.ArrayList;

public class GridViewAreaExpandInfo {

	private ArrayList<String> expandColumnKeyArray = null;

	public GridViewAreaExpandInfo() {
		this.expandColumnKeyArray = new ArrayList<String>();
	}

	public void addExpandColumnKey(String key) {
		this.expandColumnKeyArray.add(key);
	}

	public ArrayList<String> getExpandColumnKeys() {
		return this.expandColumnKeyArray;
	}

}
