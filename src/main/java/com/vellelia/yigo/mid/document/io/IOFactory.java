/*
 * Process-wide registry of DocumentIOFactory objects keyed by provider key.
 */
package com.vellelia.yigo.mid.document.io;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 按IOProvider的key登记的单据存取工厂(启动时由设置的IOService登记)。
 */
public class IOFactory {
	/**
	 * ConcurrentHashMap lets threads register and look up factories at the same time without extra
	 * locking.
	 */
	private static final ConcurrentHashMap<String, DocumentIOFactory> factories = new ConcurrentHashMap<String, DocumentIOFactory>();

	/**
	 * A second registration under the same key replaces the first. As with any ConcurrentHashMap,
	 * a null key or factory throws NullPointerException.
	 */
	public static void setDocumentIOFactory(String key, DocumentIOFactory factory) {
		factories.put(key, factory);
	}

	/** @return 登记的工厂，没有时为null */
	public static DocumentIOFactory getDocumentIOFactory(String key) {
		return factories.get(key);
	}
}
