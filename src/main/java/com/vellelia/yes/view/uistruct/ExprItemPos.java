/*
 * Holds either a single index or, when columnExpand is set, a list of indexes, and writes
 * whichever one applies to JSON.
 */
package com.vellelia.yes.view.uistruct;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExprItemPos {

    private boolean columnExpand = false;
    /**
     * Stays -1 until setIndex is called, and is written as is when columnExpand is false.
     */
    private int index = -1;
    /**
     * Must not be null when columnExpand is true, because toJson iterates it.
     */
    private List<Integer> indexes = null;

    public ExprItemPos() {
        indexes = new ArrayList<Integer>();
    }

    public void setColumnExpand(boolean b) {
        columnExpand = b;
    }

    public boolean isColumnExpand() {
        return columnExpand;
    }

    public void setIndex(int i) {
        index = i;
    }

    public int getIndex() {
        return index;
    }

    public List<Integer> getIndexes() {
        return indexes;
    }

    public void setIndexes(List<Integer> indexes) {
        this.indexes = indexes;
    }

    public JSONObject toJson(){
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("columnExpand", columnExpand);

        // Only one of the keys "indexes" or "index" is emitted: columnExpand true with [2, 5]
        // gives {"columnExpand":true,"indexes":[2,5]}.
        if (columnExpand) {
            JSONArray indexesJson = new JSONArray();
            for (Integer index1 : indexes) {
                indexesJson.put(index1);
            }
            jsonObj.put("indexes", indexesJson);
        } else {
            jsonObj.put("index", index);
        }

        return jsonObj;
    }
}
