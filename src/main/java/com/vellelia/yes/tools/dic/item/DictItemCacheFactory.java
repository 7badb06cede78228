/*
 * A process-wide slot for one factory: setInstance replaces it and getInstance returns null until
 * then, while the subclass supplies the per-locale item maps and their removal.
 */
package com.vellelia.yes.tools.dic.item;

import com.vellelia.yigo.struct.dict.Item;

import java.util.Map;

/**
 * 字典项缓存的工厂，启动时登记(MidDictItemCacheFactory)。
 */
public abstract class DictItemCacheFactory {
	private static DictItemCacheFactory instance = null;

	public static DictItemCacheFactory getInstance() {
		return instance;
	}

	public static void setInstance(DictItemCacheFactory factory) {
		instance = factory;
	}

	/** 一个字典在一种语言下的字典项缓存(OID -> 字典项) */
	public abstract Map<Long, Item> getItemCache(String locale, String itemKey);

	/** 清除一个字典(各语言)的缓存 */
	public abstract void removeItemCache(String itemKey);

	public abstract void clear();
}
