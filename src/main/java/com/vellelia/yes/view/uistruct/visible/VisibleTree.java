/*
 * Holds the visibility model of one form: an ordered item list, a reverse index from each
 * referenced key to the items whose visibility it affects, lookups of grid column items by column
 * key and of grid row items by grid and row key, and a list of keys marked not visible.
 * VisibleTreeBuilder fills it and calls sortAffect last; toJSON then flattens all of it.
 */
package com.vellelia.yes.view.uistruct.visible;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yes.view.uistruct.ExprItemPos;
import com.vellelia.yes.view.uistruct.IExprItemObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class VisibleTree {
	/**
	 * Top-level entries in build order: single VisibleItems and VisibleItemSets of columns.
	 */
	private ArrayList<IExprItemObject> itemArray = null;
	/**
	 * Referenced key to the set of items whose visible formula or dependency list names it.
	 */
	private HashMap<String, VisibleAffectItemSet> affectMap = null;
	
	/**
	 * Grid column key to its item, across all grids; a later column with the same key replaces the
	 * earlier one.
	 */
	private HashMap<String, VisibleItem> columnMap = null;
	/**
	 * Grid key to row key to item; created on the first put, so it stays null for forms with no
	 * registered grid rows.
	 */
	private HashMap<String, HashMap<String, VisibleItem>> rowMap = null;
	
	/**
	 * Stays null until setUnVisibleKeys is called; containsUnVisible treats null as an empty list.
	 */
	private ArrayList<String> unVisibleKeys = null;
	
	public VisibleTree() {
		itemArray = new ArrayList<IExprItemObject>();
		affectMap = new HashMap<String, VisibleAffectItemSet>();
		columnMap = new HashMap<String, VisibleItem>();
	}
	
	public ArrayList<IExprItemObject> getItemArray() {
		return itemArray;
	}
	
	public void put(String columnKey, VisibleItem item) {
		columnMap.put(columnKey, item);
	}
	
	/**
	 * Both map levels are created on demand; a repeated grid and row key pair replaces the earlier
	 * item.
	 */
	public void put(String gridKey, String rowKey, VisibleItem item) {
		if(rowMap == null) {
			rowMap = StringHashMap.newInstance();
		}
		HashMap<String, VisibleItem> map = rowMap.get(gridKey);
		if(map == null) {
			map = StringHashMap.newInstance();
			rowMap.put(gridKey, map);
		}
		map.put(rowKey, item);
	}
	
	/**
	 * Returns null when no row has been stored, the grid is unknown, or the row key is absent.
	 */
	public VisibleItem getRowItem(String gridKey, String rowKey) {
		if(this.rowMap == null) {
			return null;
		}
		HashMap<String, VisibleItem> map = rowMap.get(gridKey);
		if(map == null) {
			return null;
		}
		return map.get(rowKey);
	}
	
	public HashMap<String, VisibleItem> getGridRowMap(String gridKey) {
		return this.rowMap == null ? null : rowMap.get(gridKey);
	}
	
	public HashMap<String, HashMap<String, VisibleItem>> getRowMap() {
		return rowMap;
	}

	public ArrayList<String> getUnVisibleKeys() {
		return unVisibleKeys;
	}

	public HashMap<String, VisibleAffectItemSet> getAffectMap() {
		return affectMap;
	}
	
	public VisibleItem getColumnItem(String columnKey) {
		return columnMap.get(columnKey);
	}
	
	public void add(IExprItemObject item) {
		itemArray.add(item);
	}
	
	public int size() {
		return itemArray.size();
	}

	public IExprItemObject get(int index) {
		return itemArray.get(index);
	}
	
	public Iterator<IExprItemObject> iterator() {
		return itemArray.iterator();
	}
	
	/**
	 * Null or empty keys are dropped silently, so a set built for such a key is never reachable
	 * through getAffect.
	 */
	public void addAffect(String key, VisibleAffectItemSet itemSet) {
		if(key == null || key.isEmpty())
			return;
		affectMap.put(key, itemSet);
	}
	
	public void setUnVisibleKeys(ArrayList<String> unVisibleKeys) {
		this.unVisibleKeys = unVisibleKeys;
	}
	
	public boolean containsUnVisible(String key) {
		return this.unVisibleKeys != null && this.unVisibleKeys.contains(key);
	}
	
	/**
	 * Undoes column expansion: each item in columnMap whose position is flagged as expanded loses
	 * its index list and the flag. Only leaf grid columns live in columnMap, so list view column
	 * positions are left alone.
	 */
	public void reset() {
		Set<Map.Entry<String, VisibleItem>> set = columnMap.entrySet();
		Iterator<Map.Entry<String, VisibleItem>> it = set.iterator();
		Map.Entry<String, VisibleItem> entry;
		VisibleItem item;
		ExprItemPos pos;
		while (it.hasNext()) {
			entry = it.next();
			item = entry.getValue();
			pos = item.getPos();
			if (pos != null && pos.isColumnExpand()) {
				pos.getIndexes().clear();
				pos.setColumnExpand(false);
			}
		}
	}

	public VisibleAffectItemSet getAffect(String key) {
		if(key == null || key.isEmpty()) {
			return null;
		}
		return affectMap.get(key);
	}
	
	/**
	 * Regroups the column items of each affect set; it must run only after all items are
	 * registered, because sort expects plain VisibleItems.
	 */
	public void sortAffect() {
		VisibleAffectItemSet itemSet;
		Iterator<Map.Entry<String, VisibleAffectItemSet>> it = affectMap.entrySet().iterator();
		Map.Entry<String, VisibleAffectItemSet> entry = null;
		while(it.hasNext()) {
			entry = it.next();
			itemSet = entry.getValue();
			itemSet.sort();
		}
	}
	
	/**
	 * affectItems is an object keyed by each set's source, which the builder makes equal to its
	 * map key; rowItems is written only when a grid row was registered; items follows list order;
	 * unVisibleKeys is added last.
	 */
	public JSONObject toJSON() {
		JSONObject visibleTree = new JSONObject();
		
		JSONObject affectObj = new JSONObject();
		VisibleAffectItemSet itemSet = null;
		JSONArray affectItems = null;
		for (Iterator<VisibleAffectItemSet> it = affectMap.values().iterator(); it.hasNext();) {
			itemSet = (VisibleAffectItemSet) it.next();
			affectItems = new JSONArray();
			int size = itemSet.size();
			for(int i = 0; i < size; i++) {
				toItemJSON(itemSet.get(i), affectItems);
			}
			affectObj.put(itemSet.getSource(), affectItems);
		}
		visibleTree.put("affectItems", affectObj);
		if(rowMap != null) {
			JSONObject rowItems = new JSONObject();
			Set<Map.Entry<String, HashMap<String, VisibleItem>>> set = rowMap.entrySet();
			for(Iterator<Map.Entry<String, HashMap<String, VisibleItem>>> it = set.iterator(); it.hasNext();) {
				Map.Entry<String, HashMap<String, VisibleItem>> entry = it.next();
				rowItems.put(entry.getKey(), toRowJSON(entry.getValue()));
			}
			visibleTree.put("rowItems", rowItems);
		}
		JSONArray items = new JSONArray();
		for (int i = 0; i < itemArray.size(); i ++) {
			toItemJSON(itemArray.get(i), items);
		}
		visibleTree.put("items", items);
		visibleTree.put("unVisibleKeys", this.unVisibleKeys);
		return visibleTree;
	}
	
	/**
	 * Each row becomes source, target and content keyed by its row key; rows carry no type or
	 * position.
	 */
	private JSONObject toRowJSON(HashMap<String, VisibleItem> map) {
		JSONObject json = new JSONObject();
		
		Set<Map.Entry<String, VisibleItem>> set = map.entrySet();
		for(Iterator<Map.Entry<String, VisibleItem>> it = set.iterator(); it.hasNext();) {
			Map.Entry<String, VisibleItem> entry = it.next();
			VisibleItem item = entry.getValue();
			
			JSONObject obj = new JSONObject();
			obj.put("source", item.getSource());
			obj.put("target", item.getTarget());
			obj.put("content", item.getContent());
			
			json.put(entry.getKey(), obj);
		}
		return json;
	}

	/**
	 * Appends one JSON object per entry: a group is written with its source, its objectType and a
	 * nested items array of its members, and any other entry is cast to VisibleItem. pos is
	 * written only when set, which the builder does for column items.
	 */
	private void toItemJSON(IExprItemObject exprItemObj, JSONArray items) {
		JSONObject item = new JSONObject();
		
		VisibleItem visibleItem = null;
		if (exprItemObj instanceof VisibleItemSet) {
			VisibleItemSet visibleItemSet = (VisibleItemSet) exprItemObj;
			JSONObject itemSetObj = new JSONObject();
			itemSetObj.put("source", visibleItemSet.getSource());
			itemSetObj.put("objectType", visibleItemSet.getObjectType());
			JSONArray subItems = new JSONArray();
			for (int j = 0 ; j < visibleItemSet.size(); j ++) {
				 item = new JSONObject();
				 // Members are cast to VisibleItem, so groups nest only one level deep.
				 visibleItem = (VisibleItem) visibleItemSet.get(j);
				 item.put("source", visibleItem.getSource());
				 item.put("objectType", visibleItem.getObjectType());
				 item.put("target", visibleItem.getTarget());
				 item.put("content", visibleItem.getContent());
				 item.put("type", visibleItem.getType());
				 ExprItemPos pos = visibleItem.getPos();
				 if (pos != null) {
					 item.put("pos", pos.toJson());
				 }
				 subItems.put(item);
			}
			itemSetObj.put("items", subItems);
			items.put(itemSetObj);
		} else {
			 visibleItem = (VisibleItem) exprItemObj;
			 item.put("source", visibleItem.getSource());
			 item.put("objectType", visibleItem.getObjectType());
			 item.put("target", visibleItem.getTarget());
			 item.put("content", visibleItem.getContent());
			 item.put("type", visibleItem.getType());
			 ExprItemPos pos = visibleItem.getPos();
			 if (pos != null) {
				 item.put("pos", pos.toJson());
			 }
			 items.put(item);
		}
	}
}
