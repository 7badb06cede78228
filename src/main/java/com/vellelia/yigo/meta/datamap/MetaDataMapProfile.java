package com.vellelia.yigo.meta.datamap;

import com.vellelia.yigo.meta.base.MetaGenericProfile;

/**
 * Where a data map is (key, resource, project) and the map, which the scan loads at once.
 */
public class MetaDataMapProfile extends MetaGenericProfile {

	private MetaMap dataMap = null;

	public MetaMap getDataMap() {
		return dataMap;
	}

	public void setDataMap(MetaMap dataMap) {
		this.dataMap = dataMap;
	}
}
