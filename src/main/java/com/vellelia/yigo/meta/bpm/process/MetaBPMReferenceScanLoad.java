/*
 * Reads only the root element of each file the scan reaches and sorts the file by that tag into
 * the shared MetaBPM. Process files become profiles keyed by process key and version and checked
 * for duplicates, pointing at the file relative to its project. Deploy-info and process-map files
 * are loaded in full and their items appended to MetaBPM's collections. Any other tag is skipped.
 */
package com.vellelia.yigo.meta.bpm.process;

import com.vellelia.yes.meta.persist.dom.bpm.MetaBPMLoad;
import com.vellelia.yes.meta.persist.dom.solution.BaseMetaScanLoad;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.bpm.total.MetaBPM;
import com.vellelia.yigo.meta.bpm.total.MetaBPMDeployInfoCollection;
import com.vellelia.yigo.meta.bpm.total.MetaProcessDeployInfo;
import com.vellelia.yigo.meta.bpm.total.MetaProcessMap;
import com.vellelia.yigo.meta.bpm.total.MetaProcessMapCollection;
import com.vellelia.yigo.meta.solution.MetaProject;

import org.json.JSONObject;

/**
 * Walks the folder of a project (through the solution's resolver) for BPM files: a Process registers the
 * profile of that version (loaded on use), a DeployInfoCollection the deployed versions and a
 * ProcessMapCollection the process maps of data objects.
 */
public class MetaBPMReferenceScanLoad extends BaseMetaScanLoad {

	private MetaBPM metaBPM = null;

	private MetaProject project = null;

	public MetaBPMReferenceScanLoad(MetaBPM metaBPM, IMetaResolver solutionResolver, MetaProject project, String path,
			int runType) {
		// A null path makes the scan start at the folder named by the project's key.
		super(solutionResolver, project, path == null ? project.getKey() : path, null);
		this.metaBPM = metaBPM;
		this.project = project;
	}

	@Override
	public void loadMetaData(Object parent, String filePath, String realPath, String relativePath) throws Exception {
		// Only the root tag and its attributes are read here; null, for a missing file or one that
		// is not XML, skips the file.
		JSONObject info = this.resolver.readProfile(realPath, 0);
		if (info == null) {
			return;
		}
		String tagName = info.optString("TagName");
		if (MetaProcess.TAG_NAME.equals(tagName)) {
			String processKey = info.optString("Key");
			// optInt gives 0 when Version is missing and optString gives "" for a missing Key, so
			// Key "Leave" with Version 2 becomes "Leave_V2", and without Version "Leave_V0".
			int version = info.optInt("Version", 0);
			String key = processKey + "_V" + version;
			// Two files for one process version stop the scan with LOAD_ERROR instead of the later
			// one replacing the earlier.
			if (metaBPM.getProfileMap().containsKey(key)) {
				throw new MetaException(MetaException.LOAD_ERROR, "Process " + processKey + " version " + version
						+ " is defined twice");
			}
			ProcessDefinitionProfile profile = new ProcessDefinitionProfile();
			profile.setKey(key);
			profile.setProcessKey(processKey);
			profile.setVersion(version);
			// the resource is read through the project's resolver
			String prefix = project.getKey() + resolver.getSeparator();
			// E.g. project "HR", separator '/', relativePath "HR/bpm/Leave.xml" gives resource
			// "bpm/Leave.xml"; a path without that prefix is kept whole.
			profile.setResource(relativePath.startsWith(prefix) ? relativePath.substring(prefix.length()) : relativePath);
			profile.setProject(project);
			metaBPM.getProfileMap().put(key, profile);
		} else if ("DeployInfoCollection".equals(tagName)) {
			// Unlike Process files, these are parsed completely at scan time, and each item is
			// added to the collections MetaBPM already holds, so several files of this tag add up.
			MetaBPMLoad<MetaBPMDeployInfoCollection> load = new MetaBPMLoad<MetaBPMDeployInfoCollection>(1, tagName,
					MetaBPMDeployInfoCollection::new);
			load.load(resolver, realPath);
			for (MetaProcessDeployInfo deployInfo : load.getRootMetaObject()) {
				metaBPM.getMetaBPMDeployInfoCollection().add(deployInfo);
			}
		} else if ("ProcessMapCollection".equals(tagName)) {
			MetaBPMLoad<MetaProcessMapCollection> load = new MetaBPMLoad<MetaProcessMapCollection>(1, tagName,
					MetaProcessMapCollection::new);
			load.load(resolver, realPath);
			for (MetaProcessMap map : load.getRootMetaObject()) {
				metaBPM.getMetaProcessMapCollection().add(map);
			}
		}
	}
}
