package com.vellelia.yigo.view.cache;

import java.util.LinkedHashMap;
import java.util.Map;

// Access-ordered map that drops the eldest entry once the owning cache's size limit is exceeded
final class LRUCacheMap extends LinkedHashMap {
    private LRUCache cache;

    LRUCacheMap(LRUCache c, int capacity) {
	super(capacity, 0.75f, true); // true for access ordered
	this.cache = c;
    }

    @Override
    protected final boolean removeEldestEntry(Map.Entry eldest) {
    	if (size() > cache.MAX_CACHE_SIZE) {
    		return true;	
    	}
    	return false;
    }
}
