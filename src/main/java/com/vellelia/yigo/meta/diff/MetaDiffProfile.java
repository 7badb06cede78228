package com.vellelia.yigo.meta.diff;

import com.vellelia.yigo.meta.base.MetaGenericProfile;

/**
 * Where a diff is (diff key, resource, project of the diff) and the diff once loaded.
 */
public class MetaDiffProfile extends MetaGenericProfile {

	private MetaDiff diff = null;

	public MetaDiff getDiff() {
		return diff;
	}

	public void setDiff(MetaDiff diff) {
		this.diff = diff;
	}
}
