/*
 * Adds key lookup, size and iteration over the inherited profiles map of data-migration profiles,
 * so callers can loop over them with a for-each loop.
 */
package com.vellelia.yigo.meta.datamigration;

import com.vellelia.yigo.meta.base.MetaGenericProfileList;

import java.util.Iterator;

/**
 * The data-migration profiles of a solution by key.
 */
public class MetaDataMigrationList extends MetaGenericProfileList<MetaDataMigrationProfile> implements Iterable<MetaDataMigrationProfile> {

	public boolean containsKey(String key) {
		return profiles.containsKey(key);
	}

	public int size() {
		return profiles.size();
	}

	@Override
	public Iterator<MetaDataMigrationProfile> iterator() {
		// Iteration follows the order of the profiles map's values.
		return profiles.values().iterator();
	}
}
