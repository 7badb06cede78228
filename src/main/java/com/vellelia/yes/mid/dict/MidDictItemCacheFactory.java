/*
 * Caches dictionary items per locale and dictionary in concurrent maps that are created on first
 * request; every caller gets the same map for the same pair.
 */
package com.vellelia.yes.mid.dict;

import com.vellelia.yes.tools.dic.item.DictItemCacheFactory;
import com.vellelia.yigo.struct.dict.Item;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 中间层进程内的字典项缓存，按语言与字典分开。
 */
public class MidDictItemCacheFactory extends DictItemCacheFactory {
	// 键：语言 + "/" + 字典key
	private final ConcurrentHashMap<String, Map<Long, Item>> caches = new ConcurrentHashMap<String, Map<Long, Item>>();

	@Override
	public Map<Long, Item> getItemCache(String locale, String itemKey) {
		return caches.computeIfAbsent(locale + "/" + itemKey, k -> new ConcurrentHashMap<Long, Item>());
	}

	@Override
	public void removeItemCache(String itemKey) {
		// Drops the dictionary's maps for every locale; removing Dept clears both zh-CN/Dept and
		// en/Dept.
		caches.keySet().removeIf(k -> k.endsWith("/" + itemKey));
	}

	@Override
	public void clear() {
		caches.clear();
	}
}
