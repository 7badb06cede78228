/*
 * Walks a JSONObject recursively, turning each key into callbacks on a tree of handlers and ending
 * every handler it fills with endHandler.
 */
package com.vellelia.yes.struct.document;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 把JSON对象交给IJSONHandler：简单值经putAttr(null为"null")；对象与数组交给newHandler生成的子处理器，
 * 数组的对象元素交给子处理器再生成的处理器。先读简单值，再读"columns"(行的值要按列类型转换)，最后读其余子项。
 */
public class JSONHandlerReader {

	public static void read(IJSONHandler handler, JSONObject o) {
		List<String> keys = new ArrayList<String>(o.keySet());
		// Ranks 0 for scalars, 1 for columns and 2 for other objects or arrays; List.sort is
		// stable, so keys of equal rank keep their keySet order.
		keys.sort((a, b) -> rank(o, a) - rank(o, b));
		for (String key : keys) {
			Object value = o.get(key);
			if (value instanceof JSONObject || value instanceof JSONArray) {
				IJSONHandler child = handler.newHandler(key);
				if (child == null) {
					continue;
				}
				if (value instanceof JSONObject) {
					read(child, (JSONObject) value);
				} else {
					JSONArray array = (JSONArray) value;
					for (int i = 0; i < array.length(); i++) {
						Object item = array.get(i);
						if (item instanceof JSONObject) {
							// Each object element gets a fresh handler from the array's handler,
							// requested with the array's own key, and is reported back before the
							// next element.
							IJSONHandler itemHandler = child.newHandler(key);
							read(itemHandler, (JSONObject) item);
							child.endChildHandler(itemHandler);
						} else {
							child.putAttr(key, String.valueOf(item));
						}
					}
					// Array handlers are ended here; an object child is ended by its own recursive
					// read, and either way the parent then gets endChildHandler.
					child.endHandler();
				}
				handler.endChildHandler(child);
			} else {
				handler.putAttr(key, String.valueOf(value));
			}
		}
		handler.endHandler();
	}

	private static int rank(JSONObject o, String key) {
		Object value = o.get(key);
		if (!(value instanceof JSONObject || value instanceof JSONArray)) {
			return 0;
		}
		return "columns".equals(key) ? 1 : 2;
	}
}
