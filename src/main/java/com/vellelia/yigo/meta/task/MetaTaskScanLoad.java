/*
 * Scans a project's files for task metadata and fills a shared MetaTask registry. Each file's
 * profile is read first. A TaskProcess file is then fully loaded and registered under
 * Key_V<Version>, while a TaskDeployInfoCollection file adds its deploy entries to the task's
 * collection. Other tags are ignored.
 */
package com.vellelia.yigo.meta.task;

import com.vellelia.yes.meta.persist.dom.solution.BaseMetaScanLoad;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.solution.MetaProject;
import com.vellelia.yigo.meta.task.deploy.MetaTask;
import com.vellelia.yigo.meta.task.deploy.MetaTaskDeployInfoLoad;
import com.vellelia.yigo.meta.task.deploy.MetaTaskProcessDeployInfo;

import org.json.JSONObject;

/**
 * Walks a project for task files: a TaskProcess is loaded and registered under Key_V<Version>, a
 * TaskDeployInfoCollection gives the deployed versions.
 */
public class MetaTaskScanLoad extends BaseMetaScanLoad {

	/**
	 * Supplied by the caller and filled in place, so many scans can feed the same registry.
	 */
	private MetaTask metaTask = null;

	private MetaProject project = null;

	public MetaTaskScanLoad(MetaTask metaTask, IMetaResolver resolver, MetaProject project, String path, int runType) {
		super(resolver, project, path, null);
		this.metaTask = metaTask;
		this.project = project;
	}

	@Override
	public void loadMetaData(Object parent, String filePath, String realPath, String relativePath) throws Exception {
		// A null profile means the file is skipped silently.
		JSONObject info = this.resolver.readProfile(realPath, 0);
		if (info == null) {
			return;
		}
		String tagName = info.optString("TagName");
		if (MetaTaskProcess.TAG_NAME.equals(tagName)) {
			// Each TaskProcess file gets its own loader, so no state carries over between files.
			MetaTaskProcessLoad load = new MetaTaskProcessLoad(1);
			load.load(resolver, realPath);
			MetaTaskProcess process = load.getRootMetaObject();
			// For example, Key "Leave" with Version 2 gives "Leave_V2". With no Version attribute,
			// it gives "Leave_V0".
			String key = process.getKey() + "_V" + process.getVersion();
			// The same key and version seen twice, in any file of the scan, stops loading with a
			// LOAD_ERROR.
			if (metaTask.getProfileMap().containsKey(key)) {
				throw new MetaException(MetaException.LOAD_ERROR, "Task process " + process.getKey() + " version "
						+ process.getVersion() + " is defined twice");
			}
			MetaTaskProcessProfile profile = new MetaTaskProcessProfile();
			profile.setKey(key);
			// Records the file path and owning project with the parsed definition. The definition
			// is loaded now, not on demand.
			profile.setResource(realPath);
			profile.setProject(project);
			profile.setDefination(process);
			metaTask.getProfileMap().put(key, profile);
		} else if ("TaskDeployInfoCollection".equals(tagName)) {
			MetaTaskDeployInfoLoad load = new MetaTaskDeployInfoLoad(1);
			load.load(resolver, realPath);
			// Entries are appended in file order with no duplicate check, unlike task processes.
			for (MetaTaskProcessDeployInfo deployInfo : load.getRootMetaObject()) {
				metaTask.getDeployInfoCollection().add(deployInfo);
			}
		}
	}
}
