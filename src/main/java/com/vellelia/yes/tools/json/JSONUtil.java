/*
 * Converts between Java maps and collections and org.json values. toJSONValue picks the conversion
 * per value: JSONObject.NULL for null, the value's own toJSON for JSONSerializable, recursion for
 * maps and collections, and JSONObject.wrap for everything else. The two isJSON checks share one
 * parse that returns null instead of throwing.
 */
package com.vellelia.yes.tools.json;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.vellelia.yigo.common.json.JSONSerializable;

public class JSONUtil {

	/** The JSON text of a map (values as JSONObject.wrap converts them). */
	public static String toJSON(Map<?, ?> map) throws Throwable {
		JSONObject o = new JSONObject();
		for (Map.Entry<?, ?> e : map.entrySet()) {
			// Keys pass through String.valueOf, so a null key becomes "null" and keys 1 and "1"
			// collide, with the later entry winning.
			o.put(String.valueOf(e.getKey()), toJSONValue(e.getValue()));
		}
		return o.toString();
	}

	public static JSONArray toJSONArray(Collection<?> list) throws Throwable {
		JSONArray array = new JSONArray();
		for (Object v : list) {
			array.put(toJSONValue(v));
		}
		return array;
	}

	/** Parses a JSON object text into a map; nested objects and arrays stay JSONObject / JSONArray. */
	public static Map<String, Object> toMap(String json) throws Throwable {
		JSONObject o = new JSONObject(json);
		Map<String, Object> map = new HashMap<String, Object>();
		for (String key : o.keySet()) {
			Object v = o.get(key);
			map.put(key, v == JSONObject.NULL ? null : v);
		}
		return map;
	}

	public static boolean isJSONObject(String s) {
		return parse(s) instanceof JSONObject;
	}

	public static boolean isJSONArray(String s) {
		return parse(s) instanceof JSONArray;
	}

	private static Object parse(String s) {
		if (s == null) {
			return null;
		}
		String t = s.trim();
		// A bracket check skips parsing text that cannot be an object or array, such as 42 or "x".
		if (!(t.startsWith("{") && t.endsWith("}")) && !(t.startsWith("[") && t.endsWith("]"))) {
			return null;
		}
		try {
			JSONTokener tokener = new JSONTokener(t);
			Object v = tokener.nextValue();
			// Anything left after the first value, as in {}{}, makes the text count as neither an
			// object nor an array.
			return tokener.more() ? null : v;
		} catch (Exception e) {
			return null;
		}
	}

	static Object toJSONValue(Object v) throws Throwable {
		if (v == null) {
			return JSONObject.NULL;
		}
		if (v instanceof JSONSerializable) {
			return ((JSONSerializable) v).toJSON();
		}
		if (v instanceof Map) {
			// A nested map is turned into text and parsed again, so its own values also go through
			// toJSONValue.
			return new JSONObject(toJSON((Map<?, ?>) v));
		}
		if (v instanceof Collection) {
			return toJSONArray((Collection<?>) v);
		}
		return JSONObject.wrap(v);
	}
}
