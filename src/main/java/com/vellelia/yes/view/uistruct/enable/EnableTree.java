/*
 * Collects the enable items of one form in three views: the flat item list, a map from field key
 * to the items that must be recomputed when that field changes, and a map from cell key to its
 * item. EnableTreeBuilder fills it through add, put and addAffect, then calls sortAffect once so
 * that adjacent detail items in each affect list are grouped. toJSON writes the affect map and the
 * item list, and reset clears the column positions recorded after expansion.
 */
package com.vellelia.yes.view.uistruct.enable;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yes.view.uistruct.ExprItemPos;
import com.vellelia.yes.view.uistruct.IExprItemObject;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 可用性依赖树：全部可用项，各字段影响到的项，以及按单元格 key 找到的项。
 */
public class EnableTree {
	/**
	 * Holds single items and EnableItemSet groups in the order they were added.
	 */
	private ArrayList<IExprItemObject> itemArray = new ArrayList<IExprItemObject>();

	/** 字段 key（不分大小写）→ 受其影响的项 */
	private StringHashMap<ArrayList<IExprItemObject>> affectMap = StringHashMap.newInstance();

	/**
	 * Only grid cells are put here, so reset only touches cell positions.
	 */
	private StringHashMap<EnableItem> cellMap = StringHashMap.newInstance();

	public ArrayList<IExprItemObject> getItemArray() {
		return itemArray;
	}

	public void add(IExprItemObject item) {
		itemArray.add(item);
	}

	public void put(String cellKey, EnableItem item) {
		cellMap.put(cellKey, item);
	}

	public EnableItem getCellItem(String cellKey) {
		return cellMap.get(cellKey);
	}

	/** key 变化时要重算 item 的可用性 */
	public void addAffect(String key, EnableItem item) {
		// Null or empty keys are dropped, so a dependency piece that trims to an empty string adds
		// no entry.
		if (key == null || key.isEmpty()) {
			return;
		}
		ArrayList<IExprItemObject> items = affectMap.get(key);
		if (items == null) {
			items = new ArrayList<IExprItemObject>();
			affectMap.put(key, items);
		}
		// contains relies on equals, which ExprItem does not override, so it matches only the same
		// object; an item whose key appears in both its formula and its dependency is still listed
		// once.
		if (!items.contains(item)) {
			items.add(item);
		}
	}

	public ArrayList<IExprItemObject> getAffect(String key) {
		return key == null || key.isEmpty() ? null : affectMap.get(key);
	}

	/** 受影响项中，相邻且 source 相同的明细项（type 1）合并成 EnableItemSet */
	public void sortAffect() {
		// Example: [A type 0, B type 1 source g, C type 1 source g, D type 1 source h] becomes [A,
		// group g holding B and C, group h holding D].
		for (Map.Entry<String, ArrayList<IExprItemObject>> entry : affectMap.entrySet()) {
			ArrayList<IExprItemObject> sorted = new ArrayList<IExprItemObject>();
			EnableItemSet itemSet = null;
			String lastSource = null;
			for (IExprItemObject o : entry.getValue()) {
				EnableItem item = (EnableItem) o;
				if (item.getType() != 1) {
					sorted.add(item);
					itemSet = null;
				} else {
					if (itemSet == null || !item.getSource().equals(lastSource)) {
						itemSet = new EnableItemSet();
						itemSet.setSource(item.getSource());
						sorted.add(itemSet);
					}
					itemSet.add(item);
				}
				// lastSource is also updated after non-detail items, but itemSet is null after one
				// of them, so the next detail item always opens a new group.
				lastSource = item.getSource();
			}
			// Setting the value through the entry changes the list in place without changing the
			// key set during iteration.
			entry.setValue(sorted);
		}
	}

	/** 表格列展开后记下的列位置作废 */
	public void reset() {
		// Only positions flagged as column-expanded are touched: their index list is emptied and
		// the flag is cleared.
		for (EnableItem item : cellMap.values()) {
			ExprItemPos pos = item.getPos();
			if (pos != null && pos.isColumnExpand()) {
				pos.getIndexes().clear();
				pos.setColumnExpand(false);
			}
		}
	}

	/**
	 * Output shape: affectItems maps each key to an array of item objects, and items holds the
	 * flat array.
	 */
	public JSONObject toJSON() {
		JSONObject enableTree = new JSONObject();
		JSONObject affectObj = new JSONObject();
		for (Map.Entry<String, ArrayList<IExprItemObject>> entry : affectMap.entrySet()) {
			JSONArray affectItems = new JSONArray();
			for (IExprItemObject item : entry.getValue()) {
				affectItems.put(toItemJSON(item));
			}
			affectObj.put(entry.getKey(), affectItems);
		}
		enableTree.put("affectItems", affectObj);
		JSONArray items = new JSONArray();
		for (IExprItemObject item : itemArray) {
			items.put(toItemJSON(item));
		}
		enableTree.put("items", items);
		return enableTree;
	}

	private static JSONObject toItemJSON(IExprItemObject o) {
		JSONObject json = new JSONObject();
		json.put("source", o.getSource());
		json.put("objectType", o.getObjectType());
		// Groups recurse into their members; any other object is cast to EnableItem, and pos is
		// written only when it is set.
		if (o instanceof EnableItemSet) {
			EnableItemSet itemSet = (EnableItemSet) o;
			JSONArray subItems = new JSONArray();
			for (int i = 0; i < itemSet.size(); i++) {
				subItems.put(toItemJSON(itemSet.get(i)));
			}
			json.put("items", subItems);
		} else {
			EnableItem item = (EnableItem) o;
			json.put("target", item.getTarget());
			json.put("content", item.getContent());
			json.put("type", item.getType());
			if (item.getPos() != null) {
				json.put("pos", item.getPos().toJson());
			}
		}
		return json;
	}
}
