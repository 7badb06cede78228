/*
 * Groups row bookmarks under multi-dimensional keys, keeping every bookmark added for the same key
 * in the order it was added.
 */
package com.vellelia.yigo.view.model.component.grid;

import com.vellelia.yes.common.struct.report.MultiDimValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 行书签
 * 
 * 
 */
public class MultiRowBkmk extends IRowBkmk {
	
	/**
	 * Each key maps to a list that add creates on first use, so a stored list is never empty; keys
	 * match by the key type's equals and hashCode.
	 */
	private HashMap<MultiDimValue, List<IRowBkmk>> bkmkMap = new HashMap<MultiDimValue, List<IRowBkmk>>();
	public void add(MultiDimValue multiDimValue, IRowBkmk rowBkmk){
		List<IRowBkmk> lst = bkmkMap.get(multiDimValue);
		if(lst == null){
			lst = new ArrayList<IRowBkmk>();
			bkmkMap.put(multiDimValue, lst);
		}
		lst.add(rowBkmk);
	}
	
	/**
	 * Returns null, not an empty list, for a key that was never added.
	 */
	public List<IRowBkmk> get(MultiDimValue multiDimValue){
		return bkmkMap.get(multiDimValue);
    }
	
	@Override
	public int getRowType() {
		return 7;
	}
	
}
