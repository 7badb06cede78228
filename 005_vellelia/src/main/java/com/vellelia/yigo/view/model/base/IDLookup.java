/*
 * Indexes the components of one view as they are registered, keeping insertion order in a list and
 * key lookup in a map, and also sorting list views and grids into their own lists by component
 * type. Separate keyed tables hold cell locations, the grid that serves a table key, and
 * sub-detail components attached to a whole grid or to a single cell of a grid.
 */
package com.vellelia.yigo.view.model.base;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yes.view.base.IImplGrid;
import com.vellelia.yigo.meta.form.component.control.listview.MetaListView;
import com.vellelia.yigo.view.model.component.grid.IGrid;
import com.vellelia.yigo.view.model.component.listview.IListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class IDLookup {
    private ArrayList<IComponent> componentArray = null;
    private StringHashMap<IComponent> componentMap = null;
    private StringHashMap<CellLocation> cellMap = null;
    private StringHashMap<ArrayList<IComponent>> gridSubDetailMap = null;
    private StringHashMap<HashMap<String, ArrayList<IComponent>>> gridCellSubDetailsMap = null;
    private StringHashMap<IComponent> table2GridMap = null;
    private ArrayList<IListView> listViewArray = null;
    private ArrayList<IImplGrid> gridArray = null;
    
    public IDLookup() {
    	this.componentArray = new ArrayList<IComponent>();
    	this.componentMap = StringHashMap.newInstance();
    	this.cellMap = StringHashMap.newInstance();
    	this.listViewArray = new ArrayList<IListView>();
    	this.gridArray = new ArrayList<IImplGrid>();
    	this.gridCellSubDetailsMap = StringHashMap.newInstance();
    	this.gridSubDetailMap = StringHashMap.newInstance();
    }

    /**
     * A repeated key leaves both components in the ordered list while the map keeps only the later
     * one, so lookup by index and lookup by key can then disagree.
     */
    public void addComponent(IComponent comp) {
    	this.componentArray.add(comp);
    	String key = comp.getKey();
    	this.componentMap.put(key, comp);
    	// 216: ListView
    	if(comp.getComponentType() == 216)
    		this.listViewArray.add((IListView)comp);
    	// 217: Grid
        if(comp.getComponentType() == 217) {
        	this.gridArray.add((IImplGrid)comp);
        }
    }
    
    public int getComponentCount() {
    	return this.componentArray.size();
    }
    
    public IComponent getComponent(int index) {
    	return this.componentArray.get(index);
    }
    
    public IComponent getComponent(String key) {
        return this.componentMap.get(key);
    }
    
    public Iterator<IComponent> iteratorComponent() {
        return this.componentArray.iterator();
    }
    
    // 获取ListView个数
    public int getListViewCount() {
    	return this.listViewArray == null ? 0 : this.listViewArray.size();
    }
    
    /**
     * An index at or past the end yields null rather than an exception, while a negative index
     * still throws from the list.
     */
    public IListView getListView(int index) {
    	if(index >= this.listViewArray.size())
    		return null;
    	return this.listViewArray.get(index);
    }
    
    public ArrayList<IImplGrid> getGridArray() {
    	return gridArray;
    }
    
    public ArrayList<IListView> getListViewArray() {
    	return listViewArray;
    }
    
    public int getGridCount() {
    	return this.gridArray == null ? 0 : this.gridArray.size();
    }

    /**
     * Grids are stored as IImplGrid and cast to IGrid here, so each registered grid must implement
     * both.
     */
    public IGrid getGrid(int index) {
    	return (IGrid)this.gridArray.get(index);
    }

    public void addCellLocation(String key, CellLocation cellLocation) {
        this.cellMap.put(key, cellLocation);
    }

    public CellLocation getCellLocation(String key) {
        return this.cellMap.get(key);
    }
    
    /**
     * Matches on the table key of each list view's MetaListView, not on the component key, and
     * returns the first match in registration order.
     */
    public IListView getListView(String key) {
    	MetaListView listViewMeta = null;
    	
    	for (IListView listView : this.listViewArray) {
    		listViewMeta = (MetaListView) listView.getMetaObject();
    		if(listViewMeta.getTableKey().equals(key))
    			return listView;
		}
    	
    	return null;
    }

	// 添加子表与Grid的对应关系
    public void addTable2Grid(String tableKey, IComponent grid) {
    	// The table map is created on first use, so getGridByTable returns null for any key until
    	// a mapping is added; a repeated table key replaces the earlier grid.
    	if(this.table2GridMap == null)
    		this.table2GridMap = new StringHashMap<IComponent>();
    	
    	this.table2GridMap.put(tableKey, grid);
    }
    
    // 根据子表名 获取对应的Grid
    public IComponent getGridByTable(String tableKey) {
        return this.table2GridMap == null ? null : this.table2GridMap.get(tableKey);
    }

    /**
     * A null or empty grid key is ignored; with a valid grid key but an empty cell key, the grid's
     * cell map is still created, yet nothing is added.
     */
    public void addSubDetailComponent(String gridKey, String cellKey, IComponent component){
    	if (gridKey != null && !gridKey.isEmpty()) {
			HashMap<String, ArrayList<IComponent>> gridMap = getGridMap(gridKey);
			if (cellKey != null && !cellKey.isEmpty()) {
				ArrayList<IComponent> list = gridMap.get(cellKey);
				if (list == null) {
					list = new ArrayList<IComponent>();
					gridMap.put(cellKey, list);
				}
				list.add(component);
			}
		}
    }
    
	/**
	 * Creates and stores an empty cell map for an unseen grid key, so callers always get a map
	 * they can add to.
	 */
	private HashMap<String, ArrayList<IComponent>> getGridMap(String gridKey) {
		HashMap<String, ArrayList<IComponent>> map = gridCellSubDetailsMap.get(gridKey);
		if (map == null) {
			map = new HashMap<String, ArrayList<IComponent>>();
			gridCellSubDetailsMap.put(gridKey, map);
		}
		return map;
	}
    
    /**
     * Unlike the per-cell variant, the grid key is not checked, and adding the same component
     * twice keeps both entries.
     */
    public void addSubDetailComponent(String gridKey, IComponent component){
    	ArrayList<IComponent> list = gridSubDetailMap.get(gridKey);
		if (list == null) {
			list = new ArrayList<IComponent>();
			gridSubDetailMap.put(gridKey, list);
		}
		list.add(component);
    }
    
    /**
     * Returns the stored list itself, or null when nothing was added for that grid key.
     */
    public ArrayList<IComponent> getSubDetails(String gridKey){
    	return gridSubDetailMap.get(gridKey);
    }
    
    public List<IComponent> getSubDetails(String gridKey, String cellKey){
		HashMap<String, ArrayList<IComponent>> map = getGridMap(gridKey);
		if (map == null) {
			return Collections.emptyList();
		}
		// An unknown cell key yields an immutable empty list, while a known one returns the stored
		// list, so changes made through it show up in later lookups.
		List<IComponent> list = map.get(cellKey);
		return list == null ? Collections.<IComponent>emptyList() : list;
	}
}
