package com.vellelia.yigo.meta.taskflow;

import com.vellelia.yigo.meta.base.MetaGenericProfile;

/**
 * Where a task flow is (key, resource, project) and the flow once loaded.
 */
public class MetaTaskFlowProfile extends MetaGenericProfile {

	private MetaTaskFlow taskFlow = null;

	public MetaTaskFlow getTaskFlow() {
		return taskFlow;
	}

	public void setTaskFlow(MetaTaskFlow taskFlow) {
		this.taskFlow = taskFlow;
	}
}
