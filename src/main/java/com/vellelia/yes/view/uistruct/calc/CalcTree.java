/*
 * Caches the calculation formulas of a view: the ordered item list, affect sets keyed by source,
 * per-cell items, and per-grid affect lists. Builders fill it through add, put, addAffect and
 * addGridAffect. sortAffect then regroups each affect set, and toJSON exports the affect sets and
 * the item list. reset clears the column-expansion indexes recorded on cell positions. Blank keys
 * are ignored on writes and return null on reads.
 */
package com.vellelia.yes.view.uistruct.calc;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yes.view.uistruct.ExprItemPos;
import com.vellelia.yes.view.uistruct.IExprItemObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 缓存计算公式
 */
public class CalcTree {
    private ArrayList<IExprItemObject> itemArray = null; // 计算项列表
    private StringHashMap<CalcAffectItemSet> affectMap = null; // 影响项列表
    private StringHashMap<CalcItem> cellItemMap = null; // 单元格表达式项
    private StringHashMap<List<IExprItemObject>> gridAffectMap = null; // table的影响项列表

    public CalcTree() {
        itemArray = new ArrayList<IExprItemObject>();
        affectMap = StringHashMap.newInstance();
        cellItemMap = StringHashMap.newInstance();
        gridAffectMap = StringHashMap.newInstance();
    }

    public void put(String cellKey, CalcItem item) {
        cellItemMap.put(cellKey, item);
    }

    public CalcItem getCellItem(String cellKey) {
        return cellItemMap.get(cellKey);
    }

    public StringHashMap<CalcAffectItemSet> getAffectMap() {
        return affectMap;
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

    public ArrayList<IExprItemObject> getItemArray() {
        return itemArray;
    }

    public void addAffect(String key, CalcAffectItemSet itemSet) {
        // Null or empty keys are dropped silently, so such an affect set is never stored and
        // cannot be looked up.
        if (key == null || key.isEmpty()) {
            return;
        }
        this.affectMap.put(key, itemSet);
    }

    public void addGridAffect(String key, List<IExprItemObject> itemSet) {
        if (key == null || key.isEmpty()) {
            return;
        }
        this.gridAffectMap.put(key, itemSet);
    }

    public List<IExprItemObject> getGridAffect(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        return this.gridAffectMap.get(key);
    }

    public CalcAffectItemSet getAffect(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        return this.affectMap.get(key);
    }

    /**
     * Only positions flagged as column-expanded are touched: their index list is cleared and the
     * flag is reset, while the items themselves stay cached.
     */
    public void reset() {
        Set<Map.Entry<String, CalcItem>> set = this.cellItemMap.entrySet();
        Iterator<Map.Entry<String, CalcItem>> it = set.iterator();
        Map.Entry<String, CalcItem> entry = null;
        CalcItem item = null;
        ExprItemPos pos = null;
        while (it.hasNext()) {
            entry = it.next();
            item = entry.getValue();
            // Every stored cell item must be non-null, since getPos is called without a check.
            pos = item.getPos();
            if (pos != null && pos.isColumnExpand()) {
                pos.getIndexes().clear();
                pos.setColumnExpand(false);
            }
        }
    }

    /**
     * Each affect set must still hold only CalcItems, because sort casts every entry. Run this
     * once, after the sets are filled, since it regroups them in place.
     */
    public void sortAffect() {
        Iterator<Map.Entry<String, CalcAffectItemSet>> it = this.affectMap.entrySet().iterator();
        Map.Entry<String, CalcAffectItemSet> entry = null;
        CalcAffectItemSet affectItemSet = null;
        while (it.hasNext()) {
            entry = it.next();
            affectItemSet = entry.getValue();
            affectItemSet.sort();
        }
    }

    public void print() {
        System.out.println("item array -----------------");
        Iterator<IExprItemObject> it = itemArray.iterator();
        IExprItemObject o = null;
        while (it.hasNext()) {
            o = it.next();
            o.print();
        }

        System.out.println("affect array -----------------");
        Iterator<Map.Entry<String, CalcAffectItemSet>> itEntry = this.affectMap.entrySet().iterator();
        Map.Entry<String, CalcAffectItemSet> entry = null;
        CalcAffectItemSet itemSet = null;
        while (itEntry.hasNext()) {
            entry = itEntry.next();
            itemSet = entry.getValue();
            itemSet.print();
        }
    }

    /**
     * 将依赖信息转为JSON
     */
    public JSONObject toJSON() {
        // Result shape: affectItems maps each set's source to a JSON array of its items, and items
        // holds the main list in order. Empty items are left out of both.
        JSONObject calcTree = new JSONObject();

        // affect
        JSONObject affectObj = new JSONObject();
        JSONArray affectItems = null;
        for (CalcAffectItemSet itemSet : this.affectMap.values()) {
            affectItems = new JSONArray();
            int size = itemSet.size();
            for (int i = 0; i < size; i++) {
                this.toItemJSON(itemSet.get(i), affectItems);
            }
            // Keyed by the set's own source rather than its map key; two sets with the same source
            // overwrite each other in the JSON object.
            affectObj.put(itemSet.getSource(), affectItems);
        }
        calcTree.put("affectItems", affectObj);

        // items
        JSONArray items = new JSONArray();
        for (int i = 0; i < this.itemArray.size(); i++) {
            this.toItemJSON(this.itemArray.get(i), items);
        }
        calcTree.put("items", items);

        return calcTree;
    }

    /**
     * 单个计算项转为JSON
     */
    private void toItemJSON(IExprItemObject exprItemObj, JSONArray items) {
        JSONObject item = new JSONObject();
        // A group becomes one object with source, objectType and order plus a nested items array.
        // A single item becomes a flat object with its fields and, when present, its pos.
        if (exprItemObj instanceof CalcItemSet) {
            CalcItemSet calcItemSet = (CalcItemSet) exprItemObj;
            item.put("source", calcItemSet.getSource());
            item.put("objectType", calcItemSet.getObjectType());
            item.put("order", calcItemSet.getOrder());

            JSONArray array = new JSONArray();
            for (int j = 0; j < calcItemSet.size(); j++) {
                // Members are cast to CalcItem, so nested groups cannot appear here. Empty members
                // are skipped, but the group itself is still written even when all of its members
                // are empty.
                CalcItem calcItem = (CalcItem) calcItemSet.get(j);
                if (calcItem.isEmpty()) {
                    continue;
                }
                JSONObject subItem = new JSONObject();
                subItem.put("source", calcItem.getSource());
                subItem.put("target", calcItem.getTarget());
                subItem.put("formulaValue", calcItem.getContent());
                subItem.put("defaultValue", calcItem.getDefaultValue());
                subItem.put("objectType", calcItem.getObjectType());
                subItem.put("type", calcItem.getType());
                subItem.put("order", calcItem.getOrder());
                ExprItemPos pos = calcItem.getPos();
                if (pos != null) {
                    subItem.put("pos", pos.toJson());
                }

                array.put(subItem);
            }
            item.put("items", array);
        } else {
            CalcItem calcItem = (CalcItem) exprItemObj;
            // Empty single items add nothing to the array, so positions in the output need not
            // match positions in the source list.
            if (calcItem.isEmpty()) {
                return;
            }

            item.put("source", calcItem.getSource());
            item.put("target", calcItem.getTarget());
            item.put("formulaValue", calcItem.getContent());
            item.put("defaultValue", calcItem.getDefaultValue());
            item.put("type", calcItem.getType());
            item.put("objectType", calcItem.getObjectType());
            item.put("order", calcItem.getOrder());
            ExprItemPos pos = calcItem.getPos();
            if (pos != null) {
                item.put("pos", pos.toJson());
            }
        }
        items.put(item);
    }
}
