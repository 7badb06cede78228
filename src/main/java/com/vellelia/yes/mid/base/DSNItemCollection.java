/*
 * Items sit in a LinkedHashMap, so iteration keeps insertion order; the setters for the two
 * defaults do not add them to the map.
 */
package com.vellelia.yes.mid.base;

import java.util.LinkedHashMap;

/**
 * 全部数据源，按名称；另记缺省数据源和缺省归档数据源。
 */
public class DSNItemCollection {
	private LinkedHashMap<String, DSNItem> items = new LinkedHashMap<String, DSNItem>();
	private DSNItem defaultDSN = null;
	private DSNItem defaultArchiveDSN = null;

	public void addDSNItem(DSNItem item) {
		// A second item with the same name replaces the first but keeps its place in the order.
		items.put(item.getName(), item);
	}

	public DSNItem getDSNItem(String name) {
		return items.get(name);
	}

	public DSNItem getDefaultDSN() {
		return defaultDSN;
	}

	public void setDefaultDSN(DSNItem item) {
		this.defaultDSN = item;
	}

	public void setDefaultArchiveDSN(DSNItem item) {
		this.defaultArchiveDSN = item;
	}
}
