/*
 * Insertion-ordered map from parameter name to Para that exposes its entries for iteration.
 */
package com.vellelia.yigo.struct.usrpara;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 打开表单时传递的参数，按名称保存，按加入顺序遍历
 */
public class Paras implements Iterable<Map.Entry<String, Para>> {
	private LinkedHashMap<String, Para> paras = new LinkedHashMap<String, Para>();

	public void put(String key, Object value) {
		// Reusing a key replaces its Para but keeps the key's first position in the iteration
		// order.
		paras.put(key, new Para(key, value));
	}

	@Override
	public Iterator<Map.Entry<String, Para>> iterator() {
		return paras.entrySet().iterator();
	}
}
