package com.vellelia.yigo.meta.mapping;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * The mapping profiles of a solution by key.
 */
public class MetaMappingList implements Iterable<MetaMappingProfile> {

	private LinkedHashMap<String, MetaMappingProfile> profiles = new LinkedHashMap<String, MetaMappingProfile>();

	public MetaMappingProfile get(String key) {
		return profiles.get(key);
	}

	/** Adds profile under its key; a profile of the same key is replaced. */
	public void add(MetaMappingProfile profile) {
		profiles.put(profile.getKey(), profile);
	}

	@Override
	public Iterator<MetaMappingProfile> iterator() {
		return profiles.values().iterator();
	}
}
