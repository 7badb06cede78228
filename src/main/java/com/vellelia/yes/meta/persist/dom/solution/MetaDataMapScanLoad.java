/*
 * Walks a project folder and parses each file whose profile root tag is the data map tag in full
 * with MetaDataMapLoad. It then wraps the map in a profile carrying its key, resource path and
 * project, and adds that profile to the shared data map list.
 */
package com.vellelia.yes.meta.persist.dom.solution;

import com.vellelia.yes.meta.persist.dom.datamap.MetaDataMapLoad;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.datamap.MetaDataMapList;
import com.vellelia.yigo.meta.datamap.MetaDataMapProfile;
import com.vellelia.yigo.meta.datamap.MetaMap;
import com.vellelia.yigo.meta.intf.IMetaProject;
import com.vellelia.yigo.meta.solution.MetaProject;

import org.json.JSONObject;

/**
 * Loads the data maps of a project (files of root Map) at once and registers them by key.
 */
public class MetaDataMapScanLoad extends BaseMetaScanLoad {

	private final MetaDataMapList dataMapList;

	private final int runType;

	public MetaDataMapScanLoad(MetaDataMapList dataMapList, IMetaResolver resolver, IMetaProject metaProject,
			String path, int runType) {
		super(resolver, metaProject, path, null);
		this.dataMapList = dataMapList;
		this.runType = runType;
	}

	@Override
	public void loadMetaData(Object parent, String filePath, String realPath, String relativePath) throws Exception {
		JSONObject info = resolver.readProfile(realPath, 0);
		// Files with no readable profile or with another root tag are skipped without error.
		if (info == null || !MetaMap.TAG_NAME.equals(info.optString("TagName"))) {
			return;
		}
		MetaDataMapLoad load = new MetaDataMapLoad(runType);
		load.load(resolver, realPath);
		MetaMap map = load.getRootMetaObject();
		// The key comes from the parsed map, not from the profile, so a file that yields no root
		// object is skipped.
		if (map == null) {
			return;
		}
		map.setProject((MetaProject) metaProject);
		MetaDataMapProfile profile = new MetaDataMapProfile();
		profile.setKey(map.getKey());
		profile.setResource(realPath);
		profile.setProject((MetaProject) metaProject);
		profile.setDataMap(map);
		dataMapList.add(profile);
	}
}
