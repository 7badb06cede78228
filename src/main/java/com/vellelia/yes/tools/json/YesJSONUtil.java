package com.vellelia.yes.tools.json;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Conversion between the JSON parameters of a service request and its parameter map.
 */
public class YesJSONUtil {

	/** The properties of a JSON object as a map; JSON null becomes null, nested JSON values stay as they are. */
	public static Map<String, Object> toMap(JSONObject json) {
		Map<String, Object> map = new HashMap<String, Object>();
		for (String key : json.keySet()) {
			Object v = json.get(key);
			map.put(key, v == JSONObject.NULL ? null : v);
		}
		return map;
	}

	public static JSONObject toJSONObject(Map<String, Object> map) throws Throwable {
		JSONObject json = new JSONObject();
		for (Map.Entry<String, Object> e : map.entrySet()) {
			json.put(e.getKey(), JSONUtil.toJSONValue(e.getValue()));
		}
		return json;
	}
}
