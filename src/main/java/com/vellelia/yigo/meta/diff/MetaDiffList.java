package com.vellelia.yigo.meta.diff;

import java.util.LinkedHashMap;

/**
 * The diff profiles of a solution by diff key (see DiffKeyUtil).
 */
public class MetaDiffList {

	private LinkedHashMap<String, MetaDiffProfile> profiles = new LinkedHashMap<String, MetaDiffProfile>();

	public MetaDiffProfile get(String key) {
		return profiles.get(key);
	}

	/** Adds profile under its key; a profile of the same key is replaced. */
	public void add(MetaDiffProfile profile) {
		profiles.put(profile.getKey(), profile);
	}

	public int size() {
		return profiles.size();
	}
}
