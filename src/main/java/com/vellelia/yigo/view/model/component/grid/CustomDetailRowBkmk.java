/*
 * A CustomDetail bookmark that bundles several other bookmarks in an ordered list.
 * CustomExpandRowBkmk uses it so that one condition key can collect many detail rows.
 */
package com.vellelia.yigo.view.model.component.grid;

import java.util.ArrayList;

public class CustomDetailRowBkmk extends IRowBkmk {

	@Override
	public int getRowType() {
		return CustomDetail;
	}

	/**
	 * Created in the constructor, so it is non-null afterwards; duplicates are allowed.
	 */
	private ArrayList<IRowBkmk> rowArray = null;
	
	public IRowBkmk get(int index) {
		return this.rowArray.get(index);
	}
	
	public void add(IRowBkmk bkmk) {
		this.rowArray.add(bkmk);
	}
	
	public void remove(IRowBkmk bkmk) {
		// Removes only the first element equal to bkmk. For DetailRowBkmk, equality means the same
		// bookmark number.
		this.rowArray.remove(bkmk);
	}
	
	/**
	 * Returns the live list, so changes made by the caller alter this bookmark.
	 */
	public ArrayList<IRowBkmk> getRowArray() {
		return this.rowArray;
	}
	
	public boolean contains(IRowBkmk bkmk) {
		return this.rowArray.contains(bkmk);
	}
	
	public int size() {
		return this.rowArray.size();
	}
	
	public CustomDetailRowBkmk() {
		super();
		
		rowArray = new ArrayList<IRowBkmk>();
	}
	

}
