/*
 * Holds one named series of decimal values, which can be built from doubles, or filled with zeros
 * and then set by index, and is written to JSON as a name plus a data array.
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
		this.valueArray = new ArrayList<BigDecimal>();
	}
	
	public SeriesData(String title, double[] values) {
		this.valueArray = new ArrayList<BigDecimal>();
		
		this.title = title;
		
		int len = values.length;
		for (int i=0; i<len; i++) {
			// new BigDecimal(double) keeps the exact binary value, so 0.5 stays 0.5 but 0.1
			// becomes a long expansion of its nearest double.
			this.valueArray.add(new BigDecimal(values[i]));
		}
	}
	
	/**
	 * Appends count zeros after any existing values rather than resetting them; init(3) on an
	 * empty series gives 0, 0, 0.
	 */
	public void init(int count) {
		for(int i=0; i<count; i++) {
			this.valueArray.add(new BigDecimal(0));
		}
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getTitle() {
		return this.title;
	}
	
	public void add(BigDecimal data) {
		this.valueArray.add(data);
	}
	
	public void set(int index, BigDecimal data) {
		// Out-of-range indexes are silently ignored: after init(3), set(5, x) changes nothing and
		// size stays 3.
		if (index >= 0 && index < this.valueArray.size()) {
			this.valueArray.set(index, data);
		}
	}
	
	public BigDecimal get(int index) {
		return this.valueArray.get(index);
	}
	
	public int size() {
		return this.valueArray.size();
	}
	
	public JSONObject toJSON() throws Throwable {
		JSONObject jsonObj = new JSONObject();
		JSONHelper.writeToJSON(jsonObj, "name", this.title, "");
		
		JSONArray data = new JSONArray();
		for(int i=0; i <this.valueArray.size(); i++) {
			data.put(this.valueArray.get(i));
		}
		
		jsonObj.put("data", data);
		
		return jsonObj;
	}
}
