/*
 * Exposes the relation profiles held in the inherited profiles map: containsKey looks a key up in
 * that map, and iteration walks the map's values.
 */
package com.vellelia.yigo.meta.path;

import com.vellelia.yigo.meta.base.MetaGenericProfileList;

import java.util.Iterator;

/**
 * The relation-path profiles of a solution by key.
 */
public class MetaRelationList extends MetaGenericProfileList<MetaRelationProfile> implements Iterable<MetaRelationProfile> {

	public boolean containsKey(String key) {
		return profiles.containsKey(key);
	}

	@Override
	public Iterator<MetaRelationProfile> iterator() {
		return profiles.values().iterator();
	}
}
