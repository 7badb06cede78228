/*
 * Collects a chart's title, two axis titles, one category list and any number of series, then
 * writes them into one JSON object, asking each SeriesData to write itself.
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
		this.seriesArray = new ArrayList<SeriesData>();
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getTitle() {
		return this.title;
	}
	
	public void setSeriesAxisTitle(String title) {
		this.seriesAxisTitle = title;
	}
	public String getSeriesAxisTitle() {
		return this.seriesAxisTitle;
	}
	
	public void setCategoryAxisTitle(String title) {
		this.categoryAxisTitle = title;
	}
	
	public String getCategoryAxisTitle() {
		return this.categoryAxisTitle;
	}
	
	public void addSeries(SeriesData series) {
		this.seriesArray.add(series);
	}
	
	public int getSeriesCount() {
		return this.seriesArray.size();
	}
	
	public SeriesData getSeries(int index) {
		return this.seriesArray.get(index);
	}
	
	public void setCategory(CategoryData category) {
		this.category = category;
	}
	
	public CategoryData getCategory() {
		return this.category;
	}
	
	/**
	 * setCategory must be called first, since the category list is read without a check; with
	 * categories Q1 and Q2 and one series, the result holds the three titles, a "categories" array
	 * of Q1 and Q2, and a "series" array of one object.
	 */
	public JSONObject toJSON() throws Throwable {
		JSONObject jsonObj = new JSONObject();
		JSONHelper.writeToJSON(jsonObj, "title", this.title, "");
		JSONHelper.writeToJSON(jsonObj, "seriesAxisTitle", this.seriesAxisTitle, "");
		JSONHelper.writeToJSON(jsonObj, "categoryAxisTitle", this.categoryAxisTitle, "");
		
		// category
		JSONArray category = new JSONArray();
		int size = this.category.size();
		for(int i=0; i <size; i++) {
			String categoryValue = this.category.get(i);
			category.put(categoryValue);
		}
		jsonObj.put("categories", category);
		
		// series
		SeriesData seriesData = null;
		// Series are written in the order they were added, and their value counts are not checked
		// against the category count.
		JSONArray series = new JSONArray();
		int size1 = this.seriesArray.size();
		for (int i=0; i<size1; i++) {
			seriesData = this.seriesArray.get(i);
			series.put(seriesData.toJSON());
		}
		jsonObj.put("series", series);
		
		return jsonObj;
	}
}
