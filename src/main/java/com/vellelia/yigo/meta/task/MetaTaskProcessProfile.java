package com.vellelia.yigo.meta.task;

import com.vellelia.yigo.meta.base.MetaGenericProfile;

/**
 * A version of a task process (key Key_V<Version>) with its definition, which the scan loads at once.
 */
public class MetaTaskProcessProfile extends MetaGenericProfile {

	private MetaTaskProcess defination = null;

	public MetaTaskProcess getDefination() {
		return defination;
	}

	public void setDefination(MetaTaskProcess defination) {
		this.defination = defination;
	}
}
