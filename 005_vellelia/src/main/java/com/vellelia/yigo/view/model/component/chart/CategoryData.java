/*
 * Keeps an ordered list of chart category labels, filled from an array or one at a time.
 */
package com.vellelia.yigo.view.model.component.chart;

import java.util.ArrayList;

public class CategoryData {
	private ArrayList<String> valueArray = null;
	
	public CategoryData() {
		this.valueArray = new ArrayList<String>();
	}
	
	/**
	 * Copies the elements in array order; a null array throws.
	 */
	public CategoryData(String[] values) {
		this.valueArray = new ArrayList<String>();
		
		int len = values.length;
		for (int i=0; i<len; i++) {
			this.valueArray.add(values[i]);
		}
	}
	
	public void add(String value) {
		this.valueArray.add(value);
	}
	
	public String get(int index) {
		return this.valueArray.get(index);
	}
	
	public int size() {
		return this.valueArray.size();
	}
}
