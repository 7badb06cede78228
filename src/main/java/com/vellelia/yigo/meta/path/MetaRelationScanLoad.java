package com.vellelia.yigo.meta.path;

import com.vellelia.yes.meta.persist.dom.solution.BaseMetaScanLoad;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.solution.MetaProject;
import com.vellelia.yigo.meta.path.check.MetaRelationCheck;
import org.json.JSONObject;

/**
 * Registers the relation paths (root tag RelationPath) of a project by key; they are loaded on use.
 */
public class MetaRelationScanLoad extends BaseMetaScanLoad {

	private MetaRelationList list = null;

	private MetaProject project = null;

	/** relationCheck is the solution's relation check; the relation-path files add nothing to it. */
	public MetaRelationScanLoad(MetaRelationCheck relationCheck, MetaRelationList list, IMetaResolver resolver,
			MetaProject project, String path, int runType) {
		super(resolver, project, path, null);
		this.list = list;
		this.project = project;
	}

	@Override
	public void loadMetaData(Object parent, String filePath, String realPath, String relativePath) throws Exception {
		JSONObject info = this.resolver.readProfile(realPath, 0);
		if (info == null || !"RelationPath".equals(info.optString("TagName"))) {
			return;
		}
		String key = info.optString("Key");
		MetaRelationProfile old = list.get(key);
		if (old != null) {
			throw new MetaException(MetaException.LOAD_ERROR, "RelationPath " + key + " is defined twice: " + old.getResource() + ", " + realPath);
		}
		MetaRelationProfile profile = new MetaRelationProfile();
		profile.setKey(key);
		profile.setResource(realPath);
		profile.setProject(project);
		list.add(profile);
	}
}
