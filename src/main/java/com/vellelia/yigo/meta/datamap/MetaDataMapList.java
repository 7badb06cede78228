package com.vellelia.yigo.meta.datamap;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * The data-map profiles of a solution by key.
 */
public class MetaDataMapList implements Iterable<MetaDataMapProfile> {

	private LinkedHashMap<String, MetaDataMapProfile> profiles = new LinkedHashMap<String, MetaDataMapProfile>();

	public MetaDataMapProfile get(String key) {
		return profiles.get(key);
	}

	/** Adds profile under its key; a profile of the same key is replaced. */
	public void add(MetaDataMapProfile profile) {
		profiles.put(profile.getKey(), profile);
	}

	public int size() {
		return profiles.size();
	}

	@Override
	public Iterator<MetaDataMapProfile> iterator() {
		return profiles.values().iterator();
	}
}
