/*
 * Marks a MetaDeployInfo entry as one for a task process through its tag TaskDeployInfo, the same
 * tag the collection and the loader use to find its elements.
 */
package com.vellelia.yigo.meta.task.deploy;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.bpm.total.MetaDeployInfo;

/**
 * The version of a task process (Key) that is deployed.
 */
public class MetaTaskProcessDeployInfo extends MetaDeployInfo {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "TaskDeployInfo";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaTaskProcessDeployInfo();
	}
}
