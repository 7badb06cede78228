package com.vellelia.yes.meta.persist.dom.solution;

import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.diff.MetaDiffList;
import com.vellelia.yigo.meta.diff.MetaDiffProfile;
import com.vellelia.yigo.meta.diff.util.DiffKeyUtil;
import com.vellelia.yigo.meta.intf.IMetaProject;
import com.vellelia.yigo.meta.solution.MetaProject;

import org.json.JSONObject;

/**
 * Registers the diff files of a (diff) project (root Diff; Key and Tag of the object they change) under
 * the key of the changed object; each is loaded when first needed.
 */
public class MetaDiffScanLoad extends BaseMetaScanLoad {

	private final MetaDiffList diffList;

	public MetaDiffScanLoad(MetaDiffList diffList, IMetaResolver resolver, IMetaProject metaProject, String path) {
		super(resolver, metaProject, path, null);
		this.diffList = diffList;
	}

	@Override
	public void loadMetaData(Object parent, String filePath, String realPath, String relativePath) throws Exception {
		JSONObject info = resolver.readProfile(realPath, 0);
		if (info == null || !"Diff".equals(info.optString("TagName"))) {
			return;
		}
		MetaDiffProfile profile = new MetaDiffProfile();
		profile.setKey(DiffKeyUtil.getMetaDiffKey(info.optString("Key"), info.optString("Tag")));
		profile.setResource(realPath);
		profile.setProject((MetaProject) metaProject);
		diffList.add(profile);
	}
}
