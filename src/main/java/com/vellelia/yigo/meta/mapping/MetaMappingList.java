package com.vellelia.yigo.meta.mapping;

import com.vellelia.yigo.meta.base.MetaGenericProfileList;

import java.util.Iterator;

/**
 * The mapping profiles of a solution by key.
 */
public class MetaMappingList extends MetaGenericProfileList<MetaMappingProfile> implements Iterable<MetaMappingProfile> {

	@Override
	public Iterator<MetaMappingProfile> iterator() {
		return profiles.values().iterator();
	}
}
