package com.vellelia.yigo.meta.diff.util;

/**
 * The key under which the diff of an object is registered: its tag and its key.
 */
public class DiffKeyUtil {

	public static String getMetaDiffKey(String key, String tagName) {
		return tagName + ":" + key;
	}
}
