/*
 * Holds one form parameter's settings, filled through setters, and writes all six of them to a
 * JSON object. Fields that were never set are written with their defaults: -1 for type and
 * dataType, empty text for strings and false for shareToMid.
 */
package com.vellelia.yes.view.uistruct.para;

import org.json.JSONObject;

/**
 * 表单参数：值或公式，依赖字段变化时重算（ParaTree）。
 */
public class FormPara {
	private String key = "";
	private int type = -1;
	private String formula = "";
	private int dataType = -1;
	private boolean shareToMid = false;
	private String value = "";

	public void setKey(String key) {
		this.key = key;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public void setShareToMid(boolean shareToMid) {
		this.shareToMid = shareToMid;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * There are no getters, so toJSON is the only way the values leave the object.
	 */
	public JSONObject toJSON() {
		JSONObject json = new JSONObject();
		json.put("key", key);
		json.put("type", type);
		json.put("formula", formula);
		json.put("dataType", dataType);
		json.put("shareToMid", shareToMid);
		json.put("value", value);
		return json;
	}
}
