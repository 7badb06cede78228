/*
 * Fixed-size least-recently-used cache that wraps an access-ordered LRUCacheMap behind
 * synchronized methods; that map drops its eldest entry once the size exceeds MAX_CACHE_SIZE.
 */
package com.vellelia.yigo.view.cache;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class LRUCache<K, V> {
    /**
     * Package-visible so that LRUCacheMap can read the limit; with a limit of 0 or less, each put
     * evicts the entry it just added.
     */
    final int MAX_CACHE_SIZE; // 最大存放数
    private final float DEFAULT_LOAD_FACTOR = 0.75f; // 加载因子
    private LinkedHashMap<K, V> map;
    
    public LRUCache(int cacheSize) {
	MAX_CACHE_SIZE = cacheSize;
	// Sized so the table does not resize before the limit is reached: for 3, ceil(3 / 0.75) + 1 =
	// 5.
	int capacity = (int) Math.ceil(MAX_CACHE_SIZE / DEFAULT_LOAD_FACTOR) + 1;
	map = new LRUCacheMap(this, capacity);
    }

    public synchronized void put(K key, V value) {
	map.put(key, value);
    }

    /**
     * Synchronized even though it only reads, because in access order a get moves the entry to the
     * newest position.
     */
    public synchronized V get(K key) {
	
	return map.get(key);
    }

    public synchronized void remove(K key) {
	map.remove(key);
    }

    /**
     * Returns the map's live entry view, so it changes with later puts and evictions.
     */
    public synchronized Set<Map.Entry<K, V>> getAll() {
	return map.entrySet();
    }

    public synchronized int size() {
	return map.size();
    }

    public synchronized void clear() {
	map.clear();
    }

    /**
     * With a limit of 3, the printed sizes are 1, 2, 3, 3, 3, 3, because each put past the third
     * evicts the oldest key.
     */
    public static void main(String[] args) {
    	LRUCache<String, Integer> cache = new LRUCache<String, Integer>(3);
	cache.put("AAA", 1); 
	System.out.println("size:" + cache.size());
	cache.put("BBB", 1);
    	System.out.println("size:" + cache.size());
	cache.put("CCC", 1);
    	System.out.println("size:" + cache.size());
	cache.put("DDD", 1);
    	System.out.println("size:" + cache.size());
	cache.put("EEE", 1);
    	System.out.println("size:" + cache.size());
	cache.put("FFF", 1);
    	System.out.println("size:" + cache.size());
    }
}
