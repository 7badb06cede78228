/*
 * A map key that ignores case: the key is lower-cased once, and equals and hashCode use it, so
 * "Name" and "NAME" match.
 */
package com.vellelia.myerp.common;

/** 忽略大小写的键 */
public final class KeyIngoreCase {
	private final String key;

	private KeyIngoreCase(String key) {
		this.key = key.toLowerCase();
	}

	public static KeyIngoreCase getKey(String key) {
		return new KeyIngoreCase(key);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof KeyIngoreCase && ((KeyIngoreCase) o).key.equals(key);
	}

	@Override
	public int hashCode() {
		return key.hashCode();
	}
}
