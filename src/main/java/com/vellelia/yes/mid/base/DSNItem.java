/*
 * Base of the data source settings; its name is the key that DSNItemCollection stores it under.
 */
package com.vellelia.yes.mid.base;

/**
 * 一个数据源的设置。
 */
public class DSNItem {
	private String name = null;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
