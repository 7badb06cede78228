/*
 * Keeps two thread-safe key-value stores of head information, one for the current scope and one
 * global. A boolean flag on put, get and remove selects which store is used. Only the current
 * store can be cleared as a whole, and getHeadInfos merges both stores into a new map.
 */
package com.vellelia.yigo.struct.headinfo;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class HeadInfos {
	//当前有效的头部信息
	private ConcurrentHashMap<String, Object> currentHeadInfos = null; /*key-value*/
	//全局有效的头部信息
	private ConcurrentHashMap<String, Object> globalHeadInfos = null; /*key-value*/

	public HeadInfos() {
		this.currentHeadInfos = new ConcurrentHashMap<String, Object>();
		this.globalHeadInfos = new ConcurrentHashMap<String, Object>();
	}

	/**
	 * ConcurrentHashMap rejects null keys and values, so a null key or value throws
	 * NullPointerException.
	 */
	public void putHeadInfo(String key, Object value, boolean global) {
		if (global) {
			this.globalHeadInfos.put(key, value);
		} else {
			this.currentHeadInfos.put(key, value);
		}
	}

	public Object getHeadInfo(String key, boolean global) {
		Object value = null;
		if (global) {
			value = this.globalHeadInfos.get(key);
		} else {
			value = this.currentHeadInfos.get(key);
		}
		return value;
	}

	public Object removeHeadInfo(String key, boolean global) {
		Object value = null;
		if (global) {
			value = this.globalHeadInfos.remove(key);
		} else {
			value = this.currentHeadInfos.remove(key);
		}
		return value;
	}

	public void clearCurrentHeadInfo() {
		this.currentHeadInfos.clear();
	}

	/*统一获取所有的HeadInfo，包括当前的和全局的；键相同时以全局的为准*/
	public HashMap<String, Object> getHeadInfos() {
		// Returns a fresh map, so adding or removing entries in it does not change either store.
		HashMap<String, Object> headInfos = new HashMap<String, Object>();
		if (currentHeadInfos != null) {
			headInfos.putAll(currentHeadInfos);
		}
		if (globalHeadInfos != null) {
			headInfos.putAll(globalHeadInfos);
		}		
		return headInfos;
	}
}
