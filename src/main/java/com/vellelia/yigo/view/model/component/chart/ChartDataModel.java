/*
 * Collects a chart's title, its two axis titles, one category label list and any number of series,
 * then serializes them into a single JSON object. Callers set the titles, set a CategoryData and
 * add SeriesData objects in display order. toJSON then writes the three titles, a categories array
 * copied label by label, and a series array built from each SeriesData's own toJSON. setCategory
 * must be called before toJSON, because category starts null and toJSON calls its size method.
 */
package com.vellelia.yigo.view.model.component.chart;

import com.vellelia.yes.common.json.JSONHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChartDataModel {
    private String title = "";
    private String seriesAxisTitle = "";
    private String categoryAxisTitle = "";
    private ArrayList<SeriesData> seriesArray = null;
    private CategoryData category = null;

    public ChartDataModel() {
        seriesArray = new ArrayList<SeriesData>();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSeriesAxisTitle(String title) {
        this.seriesAxisTitle = title;
    }

    public String getSeriesAxisTitle() {
        return seriesAxisTitle;
    }

    public void setCategoryAxisTitle(String title) {
        this.categoryAxisTitle = title;
    }

    public String getCategoryAxisTitle() {
        return categoryAxisTitle;
    }

    public void addSeries(SeriesData series) {
        seriesArray.add(series);
    }

    public int getSeriesCount() {
        return seriesArray.size();
    }

    /**
     * Indexes series in the order addSeries received them; an index out of range throws
     * IndexOutOfBoundsException.
     */
    public SeriesData getSeries(int i) {
        return seriesArray.get(i);
    }

    public void setCategory(CategoryData category) {
        this.category = category;
    }

    public CategoryData getCategory() {
        return this.category;
    }

    public JSONObject toJSON() throws Throwable {
        JSONObject jso = new JSONObject();
        JSONHelper.writeToJSON(jso, "title", this.title, "");
        JSONHelper.writeToJSON(jso, "seriesAxisTitle", this.seriesAxisTitle, "");
        JSONHelper.writeToJSON(jso, "categoryAxisTitle", this.categoryAxisTitle, "");
        //写入category值
        JSONArray categoryJSON = new JSONArray();
        // Labels keep their index order, so categories[i] lines up with position i in each series'
        // data array.
        int size = category.size();
        for (int i = 0; i < size; i++) {
        	categoryJSON.put(category.get(i));
        }
        jso.put("categories", categoryJSON);
        
        //写入系列值
        JSONArray ja = new JSONArray();
        // size is reused here for the series count, and series are written in the order they were
        // added.
        size = seriesArray.size();
        for (int i = 0; i < size; i++) {
            ja.put(seriesArray.get(i).toJSON());
        }
        jso.put("series", ja);
        return jso;

    }

}
