package com.vellelia.yigo.meta.path;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * The relation-path profiles of a solution by key.
 */
public class MetaRelationList implements Iterable<MetaRelationProfile> {

	private LinkedHashMap<String, MetaRelationProfile> profiles = new LinkedHashMap<String, MetaRelationProfile>();

	public MetaRelationProfile get(String key) {
		return profiles.get(key);
	}

	/** Adds profile under its key; a profile of the same key is replaced. */
	public void add(MetaRelationProfile profile) {
		profiles.put(profile.getKey(), profile);
	}

	public boolean containsKey(String key) {
		return profiles.containsKey(key);
	}

	@Override
	public Iterator<MetaRelationProfile> iterator() {
		return profiles.values().iterator();
	}
}
