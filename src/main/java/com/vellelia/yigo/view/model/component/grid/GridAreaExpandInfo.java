/*
 * Collects the expand column keys of one grid area in insertion order, with duplicates allowed.
 * The getter returns the live list.
 */
package com.vellelia.yigo.view.model.component.grid;

import java.util.ArrayList;

public class GridAreaExpandInfo {
	private ArrayList<String> expandColumnKeyArray = null;
	
	public GridAreaExpandInfo() {
		expandColumnKeyArray = new ArrayList<String>();
	}
	
	public void addExpandColumnKey(String key) {
		expandColumnKeyArray.add(key);
	}
	
	public ArrayList<String> getExpandColumnKeys() {
		return expandColumnKeyArray;
	}
}
