/*
 * Immutable triple of a key, a numeric control type and its metadata properties.
 */
package com.vellelia.yigo.struct.dynamic;

import com.vellelia.yigo.meta.base.AbstractMetaObject;

/**
 * 类型不定单元格的一种可能类型：控件类型(如204下拉框、206字典)及其属性。
 */
public class CellTypeDef {
	private String key;
	private int type;
	private AbstractMetaObject properties;

	public CellTypeDef(String key, int type, AbstractMetaObject properties) {
		this.key = key;
		this.type = type;
		this.properties = properties;
	}

	public String getKey() {
		return key;
	}

	public int getType() {
		return type;
	}

	public AbstractMetaObject getProperties() {
		return properties;
	}
}
