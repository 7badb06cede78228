package com.vellelia.yes.common.json;

import java.math.BigDecimal;

import org.json.JSONObject;

import com.vellelia.yigo.common.util.TypeConvertor;

/**
 * Writes and reads optional JSON properties: nulls and default values are left out, absent values read
 * as the default.
 */
public class JSONHelper {

	public static void writeToJSON(JSONObject json, String key, Object value) {
		if (value != null) {
			json.put(key, value);
		}
	}

	public static <T> void writeToJSON(JSONObject json, String key, T value, T defaultValue) {
		if (value != null && !value.equals(defaultValue)) {
			json.put(key, value);
		}
	}

	/** Reads a property converted to the type of the default value; the default when it is absent or null. */
	@SuppressWarnings("unchecked")
	public static <T> T readFromJSON(JSONObject json, String key, T defaultValue) {
		if (json == null || json.isNull(key)) {
			return defaultValue;
		}
		Object value = json.get(key);
		if (defaultValue instanceof String) {
			value = TypeConvertor.toString(value);
		} else if (defaultValue instanceof Long) {
			value = TypeConvertor.toLong(value);
		} else if (defaultValue instanceof Integer) {
			value = TypeConvertor.toInteger(value);
		} else if (defaultValue instanceof Boolean) {
			value = TypeConvertor.toBoolean(value);
		} else if (defaultValue instanceof BigDecimal) {
			value = TypeConvertor.toBigDecimal(value);
		}
		return (T) value;
	}
}
