/*
 * Holds one named chart series as an ordered list of BigDecimal values and writes it to JSON under
 * name and data keys. Values come from the double-array constructor, from add, or from init
 * followed by set at fixed positions.
 */
package com.vellelia.yigo.view.model.component.chart;

import com.vellelia.yes.common.json.JSONHelper;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SeriesData {
    private String title = "";
    private ArrayList<BigDecimal> valueArray = null;

    public SeriesData() {
        valueArray = new ArrayList<BigDecimal>();
    }

    /**
     * Each double goes through new BigDecimal(double), which keeps the exact binary value, so 0.1
     * becomes 0.1000000000000000055511151231257827... rather than 0.1.
     */
    public SeriesData(String title, double[] value) {
        valueArray = new ArrayList<BigDecimal>();
        this.title = title;
        int size = value.length;
        for (int i = 0; i < size; i++) {
            valueArray.add(new BigDecimal(value[i]));
        }
    }

    /**
     * Appends size zeros after any values already present, so init(3) on a two-value series gives
     * five values; a zero or negative size adds nothing.
     */
    public void init(int size) {
        for (int i = 0; i < size; i++) {
            valueArray.add(new BigDecimal(0));
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void add(BigDecimal value) {
        valueArray.add(value);
    }

    /**
     * An index outside 0 to size minus one is ignored without error, whereas get throws for the
     * same index.
     */
    public void set(int i, BigDecimal num) {
        if (i >= 0 && i < valueArray.size()) {
            valueArray.set(i, num);
        }
    }

    public BigDecimal get(int i) {
        return valueArray.get(i);
    }

    public int size() {
        return valueArray.size();
    }

    public JSONObject toJSON() throws Throwable {
        JSONObject jso = new JSONObject();
        JSONHelper.writeToJSON(jso, "name", this.title, "");
        //写入数值
        JSONArray ja = new JSONArray();
        // Values are put into the array as BigDecimal objects in list order.
        for (int i = 0; i < valueArray.size(); i++) {
            ja.put(valueArray.get(i));
        }
        jso.put("data", ja);
        return jso;
    }
}
