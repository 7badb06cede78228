package com.vellelia.yigo.meta.base;

import java.util.LinkedHashMap;

/**
 * Generic profiles of a solution by key, in the order they were added.
 */
public abstract class MetaGenericProfileList<P extends MetaGenericProfile> {

	protected final LinkedHashMap<String, P> profiles = new LinkedHashMap<String, P>();

	public P get(String key) {
		return profiles.get(key);
	}

	/** Adds profile under its key; a profile of the same key is replaced. */
	public void add(P profile) {
		profiles.put(profile.getKey(), profile);
	}
}
