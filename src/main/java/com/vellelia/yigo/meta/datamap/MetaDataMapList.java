/*
 * Exposes the size of the inherited profiles map and iterates over its values, so callers can loop
 * over the data-map profiles with a for-each loop.
 */
package com.vellelia.yigo.meta.datamap;

import com.vellelia.yigo.meta.base.MetaGenericProfileList;

import java.util.Iterator;

/**
 * The data-map profiles of a solution by key.
 */
public class MetaDataMapList extends MetaGenericProfileList<MetaDataMapProfile> implements Iterable<MetaDataMapProfile> {

	public int size() {
		return profiles.size();
	}

	@Override
	public Iterator<MetaDataMapProfile> iterator() {
		// Iteration follows the order of the profiles map's values.
		return profiles.values().iterator();
	}
}
