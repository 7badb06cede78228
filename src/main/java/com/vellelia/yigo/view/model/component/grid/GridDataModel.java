/*
 * Holds a grid's root bookmark, its GridExpandModel, and one sorted map per meta key from
 * row-bookmark key to bookmark. Rows are registered with addRow and read back per meta key with
 * getRowMap.
 */
package com.vellelia.yigo.view.model.component.grid;

import com.vellelia.yes.common.struct.MultiKey;
import com.vellelia.yes.common.struct.StringHashMap;

import java.util.TreeMap;

public class GridDataModel{	
	private IRowBkmk rootBkmk = null;
	private GridExpandModel expandModel = null;
	
	//key对应的是每个rowMap对应的key（比如IMetaGridRowObject的key）
	private StringHashMap<TreeMap<MultiKey /*rowBookMarkKey*/, IRowBkmk>> rowMap = null;
	
	/**
	 * Empties only the row maps; the root bookmark and expand model stay as they are.
	 */
	public void clear() {
		this.rowMap.clear();
	}
	
	public IRowBkmk getRootBkmk() {
		return rootBkmk;
	}

	public void setRootBkmk(IRowBkmk rootBkmk) {
		this.rootBkmk = rootBkmk;
	}
	
	public GridExpandModel getExpandModel() {
		return this.expandModel;
	}
	
	public GridDataModel() {
		super();
		
		this.expandModel = new GridExpandModel();
		this.rowMap = StringHashMap.newInstance();
	}
	
	/**
	 * Creates the map for metaKey on first use. A later call with an equal rowBookMarkKey, as
	 * judged by MultiKey.newComparator, replaces the stored bookmark.
	 */
	public void addRow(String metaKey, MultiKey rowBookMarkKey, IRowBkmk bkmk) {
		TreeMap<MultiKey, IRowBkmk> map = this.rowMap.get(metaKey);
		if (map == null) {
			map = new TreeMap<MultiKey, IRowBkmk>(MultiKey.newComparator());
			this.rowMap.put(metaKey, map);
		}
		
		map.put(rowBookMarkKey, bkmk);
	}
	
	/**
	 * Returns null for a metaKey that never received a row or after clear. Otherwise it returns
	 * the live map.
	 */
	public TreeMap<MultiKey, IRowBkmk> getRowMap(String metaKey) {
		return this.rowMap.get(metaKey);
	}
}
