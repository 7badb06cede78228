/*
 * Static tag-to-provider map where both methods lock on the class; getProvider returns null for an
 * unknown tag.
 */
package com.vellelia.yigo.mid.util.resource.icon.provider;

import java.util.LinkedHashMap;

/**
 * 图标来源提供者的登记表，按标签（同标签后登记的替换先登记的）。
 */
public class IconSourceProviderRegistry {
	private static final LinkedHashMap<String, IIconSourceProvider> providers = new LinkedHashMap<String, IIconSourceProvider>();

	public static synchronized void registProvider(IIconSourceProvider provider) {
		// getTag is read once, at registration, so the provider stays under that key even if its
		// tag changes later.
		providers.put(provider.getTag(), provider);
	}

	public static synchronized IIconSourceProvider getProvider(String tag) {
		return providers.get(tag);
	}
}
