/*
 * Holds an ordered list of chart category labels that are filled by the array constructor or by
 * add, and read back by index.
 */
package com.vellelia.yigo.view.model.component.chart;

import java.util.ArrayList;

public class CategoryData {
    private ArrayList<String> valueArray = null;

    public CategoryData() {
        valueArray = new ArrayList<String>();
    }

    /**
     * Copies the array element by element, keeping its order; a null array throws
     * NullPointerException at value.length.
     */
    public CategoryData(String[] value) {
        valueArray = new ArrayList<String>();
        int size = value.length;
        for (int i = 0; i < size; i++) {
            valueArray.add(value[i]);
        }
    }

    public void add(String name) {
        valueArray.add(name);
    }
    /**
     * Throws IndexOutOfBoundsException when i is outside 0 to size minus one.
     */
    public String get(int i) {
        return valueArray.get(i);
    }

    public int size() {
        return valueArray.size();
    }
}
