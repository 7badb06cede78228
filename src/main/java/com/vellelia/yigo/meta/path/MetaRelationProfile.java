package com.vellelia.yigo.meta.path;

import com.vellelia.yigo.meta.base.MetaGenericProfile;

/**
 * Where a relation path is (key, resource, project) and the path once loaded.
 */
public class MetaRelationProfile extends MetaGenericProfile {

	private MetaRelationPath relationPath = null;

	public MetaRelationPath getRelationPath() {
		return relationPath;
	}

	public void setRelationPath(MetaRelationPath relationPath) {
		this.relationPath = relationPath;
	}
}
