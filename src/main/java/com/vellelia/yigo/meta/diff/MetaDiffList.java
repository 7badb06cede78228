package com.vellelia.yigo.meta.diff;

import com.vellelia.yigo.meta.base.MetaGenericProfileList;

/**
 * The diff profiles of a solution by diff key (see DiffKeyUtil).
 */
public class MetaDiffList extends MetaGenericProfileList<MetaDiffProfile> {

	public int size() {
		return profiles.size();
	}
}
