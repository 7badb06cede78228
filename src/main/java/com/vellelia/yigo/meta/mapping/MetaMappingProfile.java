package com.vellelia.yigo.meta.mapping;

import com.vellelia.yigo.meta.base.MetaGenericProfile;

/**
 * Where a mapping is (key, resource, project) and the mapping once loaded.
 */
public class MetaMappingProfile extends MetaGenericProfile {

	private MetaMapping meta = null;

	public MetaMapping getMeta() {
		return meta;
	}

	public void setMeta(MetaMapping meta) {
		this.meta = meta;
	}
}
