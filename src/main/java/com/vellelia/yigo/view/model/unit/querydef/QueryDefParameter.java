/*
 * Holds one query parameter's source type and a string whose meaning follows it: constant value,
 * formula, or field key, as QueryDef.create fills it.
 */
package com.vellelia.yigo.view.model.unit.querydef;

public class QueryDefParameter {

	/** 参数的数据类型 */
	private int dataType = 0;
	/** 参数的来源类型，常量、eval表达式、表单字段 */
	private int sourceType = 0;
	/** 参数的值，在不同的数据源类型（sourceType）中，表达的意思不一致。 */
	private String value = null;

	public int getSourceType() {
		return sourceType;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public void setValue(String s) {
		this.value = s;
	}

	public String getValue() {
		return value;
	}
}
