/*
 * Holds one shared registry; regFunctionProvider is synchronized and skips a provider already
 * present by equals, so registering the same one twice keeps a single entry.
 */
package com.vellelia.yes.struct.document;

import java.util.ArrayList;
import java.util.List;

/**
 * 单据(DataTable)公式可用函数的提供者注册表。
 */
public class DocumentFunctionMap {
	private static final DocumentFunctionMap dataTableInstance = new DocumentFunctionMap();

	private final List<Object> providers = new ArrayList<Object>();

	public static DocumentFunctionMap getDataTableInstance() {
		return dataTableInstance;
	}

	public synchronized void regFunctionProvider(Object provider) {
		if (!providers.contains(provider)) {
			providers.add(provider);
		}
	}
}
