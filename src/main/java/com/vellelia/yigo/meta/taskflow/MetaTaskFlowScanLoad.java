package com.vellelia.yigo.meta.taskflow;

import com.vellelia.yes.meta.persist.dom.solution.MetaGenericProfileScanLoad;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.solution.MetaProject;

/**
 * Registers the task flows (root tag TaskFlow) of a project by key; they are loaded on first use.
 */
public class MetaTaskFlowScanLoad extends MetaGenericProfileScanLoad<MetaTaskFlowProfile> {

	public MetaTaskFlowScanLoad(MetaTaskFlowList list, IMetaResolver resolver, MetaProject project, String path, int runType) {
		super(list, resolver, project, path, "TaskFlow");
	}

	@Override
	protected MetaTaskFlowProfile newProfile() {
		return new MetaTaskFlowProfile();
	}
}
