package com.vellelia.yigo.meta.bpm.total;

import com.vellelia.yigo.meta.base.AbstractMetaObject;

/**
 * The version of a process (Key) that is deployed.
 */
public class MetaProcessDeployInfo extends MetaDeployInfo {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "DeployInfo";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaProcessDeployInfo();
	}
}
