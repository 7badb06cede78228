/*
 * Holds a form's compiled check rules and turns them into one JSON object. CheckRuleTreeBuilder
 * fills it: head items and grid item sets go into an ordered list, cell items are also indexed by
 * cell key, each key named by a rule or a dependency maps to the items it affects, and form-level
 * rules and per-grid row rules are kept apart. sortAffect regroups the affect sets once building
 * is done, and toJSON then writes four sections: affectItems, items, rowCheckRules and
 * globalItems. reset clears column-expansion state on cell positions.
 */
package com.vellelia.yes.view.uistruct.checkrule;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yes.view.uistruct.ExprItemPos;
import com.vellelia.yes.view.uistruct.IExprItemObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckRuleTree {
	
	/**
	 * In build order: head items, one CheckRuleItemSet per grid, and fixed-row cell items.
	 */
	private ArrayList<IExprItemObject> itemArray = null;
	/**
	 * Keyed by the lowercased key, so affect lookups ignore case.
	 */
	private HashMap<String, CheckRuleAffectItemSet> affectMap = null;
	/**
	 * Cell key to cell item; a later put with the same key replaces the earlier item.
	 */
	private HashMap<String, CheckRuleItem> cellMap = null;

	private List<CheckRuleItem> globalItems = null;
	/**
	 * Grid key to that grid's row-level rules, appended across all of its detail rows.
	 */
	private Map<String, List<CheckRuleItem>> rowItems = null;
	
	/**
	 * @param cellKey 单元格key
	 */
	public void put(String cellKey, CheckRuleItem item) {
		this.cellMap.put(cellKey, item);
	}
	
	/**
	 * @param cellKey 单元格key
	 */
	public CheckRuleItem getCellItem(String cellKey) {
		return this.cellMap.get(cellKey);
	}
	
	public HashMap<String, CheckRuleAffectItemSet> getAffectMap() {
		return this.affectMap;
	}
	
	public CheckRuleTree() {
		super();
		this.itemArray = new ArrayList<IExprItemObject>();
		this.globalItems = new ArrayList<>();
		this.affectMap = StringHashMap.newInstance();
		this.cellMap = StringHashMap.newInstance();
		this.rowItems = StringHashMap.newInstance();
	}
	
	public void add(IExprItemObject item) {
		this.itemArray.add(item);
	}
	
	public int size() {
		return this.itemArray.size();
	}
	
	public IExprItemObject get(int index) {
		return this.itemArray.get(index);
	}
	
	public Iterator<IExprItemObject> iterator() {
		return this.itemArray.iterator();
	}
	
	public ArrayList<IExprItemObject> getItemArray() {
		return this.itemArray;
	}
 
	/**
	 * 添加影响关系,key不区分大小写
	 */
	public void addAffect(String key, CheckRuleAffectItemSet itemSet) {
		if (key == null || key.isEmpty()) {
			return ;
		}
		// A second set under the same lowercased key would replace the first; the builder calls
		// getAffect before adding to avoid that.
		this.affectMap.put(key.toLowerCase(), itemSet);
	}
	
	public CheckRuleAffectItemSet getAffect(String key) {
		if (key == null || key.isEmpty()) {
			return null;
		}
		// Example: getAffect("Qty") and getAffect("QTY") both read the key "qty".
		return this.affectMap.get(key.toLowerCase());
	}
	
	/**
	 * 遍历所有affectItemSet对象,对每一个affectItemSet进行整理
	 */
	public void sortAffect() {
		Iterator<Entry<String, CheckRuleAffectItemSet>> it = this.affectMap.entrySet().iterator();
		CheckRuleAffectItemSet affectItemSet = null;
		Entry<String, CheckRuleAffectItemSet> entry = null;
		
		while (it.hasNext()) {
			entry = it.next();
			affectItemSet = entry.getValue();
			// Regrouping happens in place in each set; call this once, after every item has been
			// linked, because sort expects plain CheckRuleItem members.
			affectItemSet.sort();
		}
	}

	public void addGlobalItem(CheckRuleItem item) {
		this.globalItems.add(item);
	}
	
	public List<CheckRuleItem> getGlobalItems() {
		return this.globalItems;
	}
	
	public void addRowCheck(String gridKey, CheckRuleItem item) {
		List<CheckRuleItem> items = this.rowItems.get(gridKey);
		if (items == null) {
			items = new ArrayList<>();
			rowItems.put(gridKey, items);
		}
		items.add(item);
	}
	
	public List<CheckRuleItem> getRowItems(String gridKey) {
		return this.rowItems.get(gridKey);
	}
	
	public void reset() {
		Set<Entry<String, CheckRuleItem>> set = this.cellMap.entrySet();
		Iterator<Entry<String, CheckRuleItem>> it = set.iterator();
		Entry<String, CheckRuleItem> entry = null;
		CheckRuleItem item = null;
		ExprItemPos pos = null;
		
		while (it.hasNext()) {
			entry = it.next();
			item = entry.getValue();
			pos = item.getPos();
			// Items stored without a position are skipped.
			if (pos != null) {
				// Only positions marked as column-expanded are changed: their index list is
				// emptied and the flag is cleared, and other positions are left as they are.
				if (pos.isColumnExpand()) {
					pos.getIndexes().clear();
					pos.setColumnExpand(false);
				}
			}
			
		}
	}
	
	public void print() {
		System.out.println("itemArray.............");
		Iterator<IExprItemObject> it = this.itemArray.iterator();
		IExprItemObject o = null;
		
		while (it.hasNext()) {
			o = it.next();
			o.print();
		}
		
		System.out.println("affectMap...............");
		Iterator<Entry<String, CheckRuleAffectItemSet>> itEntry = this.affectMap.entrySet().iterator();
		Entry<String, CheckRuleAffectItemSet> entry = null;
		
		while (itEntry.hasNext()) {
			entry = itEntry.next();
			CheckRuleAffectItemSet affectItemSet = entry.getValue();
			affectItemSet.print();
		}
	}
	
	public JSONObject toJSON() {
		JSONObject checkRuleTree = new JSONObject();
		JSONObject affectObj = new JSONObject();
		JSONArray affectItems = null;
		
		// affectObj
		for (CheckRuleAffectItemSet itemSet : this.affectMap.values()) {
			affectItems = new JSONArray();
			for (int i = 0; i < itemSet.size(); i++) {
				toItemJSON(itemSet.get(i), affectItems);
			}
			affectObj.put(itemSet.getSource(), affectItems);
		}
		checkRuleTree.put("affectItems", affectObj);
		
		// items
		JSONArray items = new JSONArray();
		// Keeps itemArray order; grid sets come out nested with type 1.
		for (int i = 0; i < this.itemArray.size(); i++) {
			toItemJSON(this.itemArray.get(i), items);
		}
		checkRuleTree.put("items", items);
		
		// rowItems
		JSONObject rowCheckRules = new JSONObject();
		Set<Entry<String, List<CheckRuleItem>>> entrySet = this.rowItems.entrySet();
		Iterator<Entry<String, List<CheckRuleItem>>> it = entrySet.iterator();
		List<CheckRuleItem> checkRules = null;
		Entry<String, List<CheckRuleItem>> entry = null;
		while(it.hasNext()) {
			entry = it.next();
			JSONArray rules = new JSONArray();
			checkRules = entry.getValue();
			// Row rules carry only content and error message; they have no source, target or
			// position.
			for(CheckRuleItem item : checkRules) {
				JSONObject _item = new JSONObject();
				_item.put("content", item.getContent());
				_item.put("errorMsg", item.getErrorMsg());
				rules.put(_item);
			}
			rowCheckRules.put(entry.getKey(), rules);
		}
		checkRuleTree.put("rowCheckRules", rowCheckRules);
		
		// globalItems
		JSONArray globalItemsArray = new JSONArray();
		// Global items have only content and message set, so their other fields come from whatever
		// the item returns unset.
		for (int i = 0; i < this.globalItems.size(); i++) {
			IExprItemObject globalItem = this.globalItems.get(i);
			toItemJSON(globalItem, globalItemsArray);
		}
		checkRuleTree.put("globalItems", globalItemsArray);
		
		return checkRuleTree;
	}
	
	/**
	 * Appends one JSON object to items: a CheckRuleItemSet becomes an object with source, type 1,
	 * its object type and a nested items array of its members, and any other object is cast to
	 * CheckRuleItem and written flat. pos is added only when present, and org.json's put drops any
	 * key whose value is null.
	 */
	private void toItemJSON(IExprItemObject exprItemObj, JSONArray items) {
		if (exprItemObj instanceof CheckRuleItemSet) {
			CheckRuleItemSet checkRuleItemSet = (CheckRuleItemSet) exprItemObj;
			JSONObject itemSetObj = new JSONObject();
			itemSetObj.put("source", checkRuleItemSet.getSource());
			// Written as a constant that matches the detail-row type of the grouped members.
			itemSetObj.put("type", 1);
			itemSetObj.put("objectType", checkRuleItemSet.getObjectType());
			JSONArray subItems = new JSONArray();
			for (int j = 0; j < checkRuleItemSet.size(); j++) {
				JSONObject item = new JSONObject();
				CheckRuleItem checkRuleItem = (CheckRuleItem) checkRuleItemSet.get(j);
				item.put("source", checkRuleItem.getSource());
				item.put("target", checkRuleItem.getTarget());
				item.put("content", checkRuleItem.getContent());
				item.put("errorMsg", checkRuleItem.getErrorMsg());
				item.put("type", checkRuleItem.getType());
				item.put("objectType", checkRuleItem.getObjectType());
				ExprItemPos pos = checkRuleItem.getPos();
				if (pos != null) {
					item.put("pos", pos.toJson());
				}
				subItems.put(item);
			}
			itemSetObj.put("items", subItems);
			items.put(itemSetObj);
		} else {
			JSONObject item = new JSONObject();
			CheckRuleItem checkRuleItem = (CheckRuleItem) exprItemObj;
			item.put("source", checkRuleItem.getSource());
			item.put("target", checkRuleItem.getTarget());
			item.put("content", checkRuleItem.getContent());
			item.put("errorMsg", checkRuleItem.getErrorMsg());
			item.put("type", checkRuleItem.getType());
			item.put("objectType", checkRuleItem.getObjectType());
			ExprItemPos pos = checkRuleItem.getPos();
			if (pos != null) {
				item.put("pos", pos.toJson());
			}
			items.put(item);
		}
	}
	
}
