package com.vellelia.yes.meta.persist.dom.mapping;

import com.vellelia.yes.meta.persist.dom.solution.BaseMetaScanLoad;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.solution.MetaProject;
import com.vellelia.yigo.meta.mapping.MetaMappingList;
import com.vellelia.yigo.meta.mapping.MetaMappingProfile;
import org.json.JSONObject;

/**
 * Registers the mappings (root tag Mapping) of a project by key; they are loaded on first use.
 */
public class MetaMappingScanLoad extends BaseMetaScanLoad {

	private MetaMappingList list = null;

	private MetaProject project = null;

	public MetaMappingScanLoad(MetaMappingList list, IMetaResolver resolver, MetaProject project, String path, int runType) {
		super(resolver, project, path, null);
		this.list = list;
		this.project = project;
	}

	@Override
	public void loadMetaData(Object parent, String filePath, String realPath, String relativePath) throws Exception {
		JSONObject info = this.resolver.readProfile(realPath, 0);
		if (info == null || !"Mapping".equals(info.optString("TagName"))) {
			return;
		}
		String key = info.optString("Key");
		MetaMappingProfile old = list.get(key);
		if (old != null) {
			throw new MetaException(MetaException.LOAD_ERROR, "Mapping " + key + " is defined twice: " + old.getResource() + ", " + realPath);
		}
		MetaMappingProfile profile = new MetaMappingProfile();
		profile.setKey(key);
		profile.setResource(realPath);
		profile.setProject(project);
		list.add(profile);
	}
}
