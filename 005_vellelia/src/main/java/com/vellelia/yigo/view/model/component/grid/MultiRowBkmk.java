/*
 * Row bookmark that groups other row bookmarks under MultiDimValue keys. add appends to the key's
 * list and creates the list on first use, so duplicates are kept in insertion order. get returns
 * that list, or null for a key never added.
 */
package com.vellelia.yigo.view.model.component.grid;

import com.vellelia.yes.common.struct.report.MultiDimValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultiRowBkmk extends IRowBkmk{
	private HashMap<MultiDimValue, List<IRowBkmk>> bkmkMap;
	
	public MultiRowBkmk() {
		super();
		bkmkMap = new HashMap<MultiDimValue, List<IRowBkmk>>();
	}
	
	public void add(MultiDimValue key, IRowBkmk bkmk) {
		List<IRowBkmk> bkmks = bkmkMap.get(key);
		if(bkmks == null) {
			bkmks = new ArrayList<IRowBkmk>();
			bkmkMap.put(key, bkmks);
		} 
		bkmks.add(bkmk);
	}

	public List<IRowBkmk> get(MultiDimValue key) {
		return bkmkMap.get(key);
	}
	
	@Override
	public int getRowType() {		
		return 7;
	}
}
