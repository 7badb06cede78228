/*
 * Process-wide list of function providers, at most one per class, which MidParser reads when it
 * first builds its function table.
 */
package com.vellelia.yes.mid.parser;

import java.util.ArrayList;
import java.util.List;

/**
 * 中间层公式可用函数的提供者注册表。
 */
public class MidFunctionImplMap {
	private static final MidFunctionImplMap midInstance = new MidFunctionImplMap();

	private final List<Object> providers = new ArrayList<Object>();

	public static MidFunctionImplMap getMidInstance() {
		return midInstance;
	}

	/** 同一个提供者只登记一次 */
	public synchronized void regFunctionProvider(Object provider) {
		for (Object p : providers) {
			// The match is by exact runtime class, so a second instance of a class already listed
			// is ignored, while a subclass is still added.
			if (p.getClass() == provider.getClass()) {
				return;
			}
		}
		providers.add(provider);
	}

	public synchronized List<Object> getProviders() {
		// A copy, so callers can iterate without holding the lock while others register.
		return new ArrayList<Object>(providers);
	}
}
