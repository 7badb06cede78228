/*
 * Mutable holder for one dictionary filter value: value and referenced keys, condition type, data
 * type, parameter text and sign, each exposed through plain getters and setters.
 */
package com.vellelia.yigo.view.model.unit.dictfilter;

public class FilterValue {
	private String valueKey = "";

	private String refValueKey = ""; // 引用

	public String getValueKey() {
		return valueKey;
	}

	public void setValueKey(String valueKey) {
		this.valueKey = valueKey;
	}

	public String getRefValueKey() {
		return refValueKey;
	}

	public void setRefValueKey(String refValueKey) {
		this.refValueKey = refValueKey;
	}

	/**
	 * Defaults to 0, the control-value type listed in getType's documentation.
	 */
	private int type = 0; // 筛选条件的类型
	private int dataType = -1; // 数据类型
	private String paraValue = ""; // 可能是参数，或者表达式，或者值
	private int sign = 0;

	/**
	 * @return 0:控件值，1:表达式，2:固定值
	 */
	public int getType() {
		return this.type;
	}

	/**
	 * The value is stored as given and not checked, so a type outside 0 to 2 is accepted.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public String getParaValue() {
		return paraValue;
	}

	public void setParaValue(String paraValue) {
		this.paraValue = paraValue;
	}

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public int getSign() {
		return sign;
	}

	public void setSign(int sign) {
		this.sign = sign;
	}
}
