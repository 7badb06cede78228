/*
 * Indexes a form's components both by insertion order and by key. At addComponent time it also
 * sorts list views and grids into their own lists by component type. It further maps keys to
 * CellLocation records, table keys to grids, and grid keys, optionally with cell keys, to
 * sub-detail components. Every map except the table-to-grid map is built in the constructor; that
 * one is created on the first addTable2Grid call. Only cell locations can be removed, through
 * clearLocation.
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

/**
 * 用于用户根据ID来查找元素或表格的辅助工具类。
 * 
 *
 */
public class IDLookup {

	/**
	 * Every added component in insertion order, duplicates included; getComponent(int) and
	 * iteratorComponent read this list.
	 */
	private ArrayList<IComponent> componentArray = null;
	private StringHashMap<IComponent> componentMap = null;
	private StringHashMap<CellLocation> cellMap = null;
	/**
	 * Grid key to its sub-detail components, filled by the two-argument addSubDetailComponent.
	 */
	private StringHashMap<ArrayList<IComponent>> gridSubDetailMap = null;
	/**
	 * Grid key to cell key to the sub-detail components bound to that cell.
	 */
	private StringHashMap<HashMap<String, ArrayList<IComponent>>> gridCellSubDetailsMap = null;

	/**
	 * TableKey 与Grid的对应关系Map
	 */
	private StringHashMap<IComponent> table2GridMap = null;
	private ArrayList<IListView> listViewArray = null;

	private ArrayList<IImplGrid> gridArray = null;

	public IDLookup() {
		componentArray = new ArrayList<IComponent>();
		componentMap = StringHashMap.newInstance();
		cellMap = StringHashMap.newInstance();

		listViewArray = new ArrayList<IListView>();
		gridArray = new ArrayList<IImplGrid>();

		gridCellSubDetailsMap = StringHashMap.newInstance();
		gridSubDetailMap = StringHashMap.newInstance();
	}

	public void addComponent(IComponent comp) {
		componentArray.add(comp);
		String key = comp.getKey();
		// A second component with the same key replaces the first in this map, but both stay in
		// componentArray.
		componentMap.put(key, comp);
		// 216: 列表视图
		if (comp.getComponentType() == 216) {
			// The component must implement IListView here, or the cast throws ClassCastException.
			listViewArray.add((IListView) comp);
		}
		// 217: 表格
		if (comp.getComponentType() == 217) {
			gridArray.add((IImplGrid) comp);
		}
	}
	
	public int getComponentCount() {
		return this.componentArray.size();
	}

	/**
	 * Indexes componentArray in insertion order; an index outside 0 to count-1 throws
	 * IndexOutOfBoundsException.
	 */
	public IComponent getComponent(int row) {
		return componentArray.get(row);
	}

	public IComponent getComponent(String key) {
		return componentMap.get(key);
	}

	public Iterator<IComponent> iteratorComponent() {
		return componentArray.iterator();
	}

	public int getListViewCount() {
		if (listViewArray == null) {
			return 0;
		}
		return listViewArray.size();
	}

	public IListView getListView(int i) {
		// An index past the end returns null instead of throwing; a negative index still throws.
		if (i >= listViewArray.size()) {
			return null;
		}
		return listViewArray.get(i);
	}
	
	public ArrayList<IImplGrid> getGridArray(){
		return this.gridArray;
	}
	
	public ArrayList<IListView> getListViewArray(){
		return this.listViewArray;
	}

	public int getGridCount() {
		if (gridArray == null) {
			return 0;
		}
		return gridArray.size();
	}

	/**
	 * Unlike getListView(int), there is no bounds check, so an out-of-range index throws.
	 */
	public IGrid getGrid(int i) {
		return gridArray.get(i);
	}

	public void addCellLocation(String key, CellLocation cellLocation) {
		cellMap.put(key, cellLocation);
	}

	public CellLocation getCellLocation(String key) {
		return cellMap.get(key);
	}

	/**
	 * Only cell locations are cleared; components, grids, list views and sub-detail maps remain.
	 */
	public void clearLocation() {
		cellMap.clear();
	}

	/**
	 * 通过表格的Key获取IListView对象
	 * 
	 * @param tableKey
	 * @return
	 */
	public IListView getListView(String tableKey) {
		// Scans linearly in insertion order and returns the first list view whose MetaListView
		// table key equals tableKey; null means no match.
		for (IListView comp : listViewArray) {
			MetaListView metaLV = (MetaListView) comp.getMetaObject();
			if (metaLV.getTableKey().equals(tableKey)) {
				return comp;
			}
		}
		return null;
	}

	public void addTable2Grid(String key, IComponent grid) {
		// Created lazily, so getGridByTable returns null for every key until the first add; a
		// repeated key replaces the stored grid.
		if (table2GridMap == null) {
			table2GridMap = new StringHashMap<IComponent>();
		}
		table2GridMap.put(key, grid);
	}

	public IComponent getGridByTable(String tableKey) {
		if (table2GridMap == null) {
			return null;
		}
		return table2GridMap.get(tableKey);
	}

	public void addSubDetailComponent(String gridKey, String cellKey, IComponent comp) {
		// A null or empty grid key drops the component. With a valid grid key but a null or empty
		// cellKey, getGridMap still registers a per-grid map, but nothing is added to it.
		if (gridKey != null && !gridKey.isEmpty()) {
			HashMap<String, ArrayList<IComponent>> gridMap = getGridMap(gridKey);
			if (cellKey != null && !cellKey.isEmpty()) {
				ArrayList<IComponent> cellMap = gridMap.get(cellKey);
				if (cellMap == null) {
					cellMap = new ArrayList<IComponent>();
					gridMap.put(cellKey, cellMap);
				}
				cellMap.add(comp);
			}
		}
	}

	/**
	 * Get-or-create: an unknown grid key gets a new empty map registered in gridCellSubDetailsMap,
	 * so the result is never null.
	 */
	private HashMap<String, ArrayList<IComponent>> getGridMap(String gridKey) {
		HashMap<String, ArrayList<IComponent>> gridMap = gridCellSubDetailsMap.get(gridKey);
		if (gridMap == null) {
			gridMap = new HashMap<String, ArrayList<IComponent>>();
			gridCellSubDetailsMap.put(gridKey, gridMap);
		}
		return gridMap;
	}

	public void addSubDetailComponent(String gridKey, IComponent comp) {
		// Has no empty-key check, unlike the three-argument version; components are appended per
		// grid key in call order.
		ArrayList<IComponent> list = gridSubDetailMap.get(gridKey);
		if (list == null) {
			list = new ArrayList<IComponent>();
			gridSubDetailMap.put(gridKey, list);
		}
		list.add(comp);
	}

	public ArrayList<IComponent> getSubDetails(String gridKey) {
		// Returns null, not an empty list, for a grid key with no sub-details added.
		return gridSubDetailMap.get(gridKey);
	}

	public List<IComponent> getSubDetails(String gridKey, String cellKey) {
		// Reuses getGridMap, so querying an unknown grid key also registers an empty map for it.
		// An unknown cell key yields an immutable empty list, while a known one returns the stored
		// list itself.
		HashMap<String, ArrayList<IComponent>> gridMap = this.getGridMap(gridKey);
		if (gridMap == null) {
			return Collections.emptyList();
		}
		List<IComponent> list = gridMap.get(cellKey);
		if (list == null) {
			return Collections.emptyList();
		}
		return list;
	}
}
