package com.vellelia.yigo.meta.datamigration;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * The data-migration profiles of a solution by key.
 */
public class MetaDataMigrationList implements Iterable<MetaDataMigrationProfile> {

	private LinkedHashMap<String, MetaDataMigrationProfile> profiles = new LinkedHashMap<String, MetaDataMigrationProfile>();

	public MetaDataMigrationProfile get(String key) {
		return profiles.get(key);
	}

	/** Adds profile under its key; a profile of the same key is replaced. */
	public void add(MetaDataMigrationProfile profile) {
		profiles.put(profile.getKey(), profile);
	}

	public boolean containsKey(String key) {
		return profiles.containsKey(key);
	}

	public int size() {
		return profiles.size();
	}

	@Override
	public Iterator<MetaDataMigrationProfile> iterator() {
		return profiles.values().iterator();
	}
}
