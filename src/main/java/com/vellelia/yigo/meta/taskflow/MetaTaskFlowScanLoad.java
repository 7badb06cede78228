package com.vellelia.yigo.meta.taskflow;

import com.vellelia.yes.meta.persist.dom.solution.BaseMetaScanLoad;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.solution.MetaProject;

import org.json.JSONObject;

/**
 * Registers the task flows (root tag TaskFlow) of a project by key; they are loaded on first use.
 */
public class MetaTaskFlowScanLoad extends BaseMetaScanLoad {

	private MetaTaskFlowList list = null;

	private MetaProject project = null;

	public MetaTaskFlowScanLoad(MetaTaskFlowList list, IMetaResolver resolver, MetaProject project, String path, int runType) {
		super(resolver, project, path, null);
		this.list = list;
		this.project = project;
	}

	@Override
	public void loadMetaData(Object parent, String filePath, String realPath, String relativePath) throws Exception {
		JSONObject info = this.resolver.readProfile(realPath, 0);
		if (info == null || !"TaskFlow".equals(info.optString("TagName"))) {
			return;
		}
		String key = info.optString("Key");
		MetaTaskFlowProfile old = list.get(key);
		if (old != null) {
			throw new MetaException(MetaException.LOAD_ERROR, "TaskFlow " + key + " is defined twice: " + old.getResource() + ", " + realPath);
		}
		MetaTaskFlowProfile profile = new MetaTaskFlowProfile();
		profile.setKey(key);
		profile.setResource(realPath);
		profile.setProject(project);
		list.add(profile);
	}
}
