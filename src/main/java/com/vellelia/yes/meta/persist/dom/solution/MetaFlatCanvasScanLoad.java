/*
 * Scans a project folder for files whose profile root tag is the flat canvas paper tag. For each
 * one it adds a profile holding the paper's Key, resource path and project to the shared flat
 * canvas list, without reading the paper itself.
 */
package com.vellelia.yes.meta.persist.dom.solution;

import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.flatcanvas.MetaFlatCanvasList;
import com.vellelia.yigo.meta.flatcanvas.MetaFlatCanvasProfile;
import com.vellelia.yigo.meta.flatcanvas.node.MetaFCPaper;
import com.vellelia.yigo.meta.intf.IMetaProject;

import org.json.JSONObject;

/**
 * Registers the flat canvas papers of a project (root FCPaper) by key; each is read when first asked for.
 */
public class MetaFlatCanvasScanLoad extends BaseMetaScanLoad {

	private final MetaFlatCanvasList flatCanvasList;

	public MetaFlatCanvasScanLoad(MetaFlatCanvasList flatCanvasList, IMetaResolver resolver, IMetaProject metaProject,
			String path, int runType) {
		super(resolver, metaProject, path, null);
		this.flatCanvasList = flatCanvasList;
	}

	@Override
	public void loadMetaData(Object parent, String filePath, String realPath, String relativePath) throws Exception {
		JSONObject info = resolver.readProfile(realPath, 0);
		// Files without a readable profile or with another root tag are ignored, so other XML in
		// the same folder does not stop the scan.
		if (info == null || !MetaFCPaper.TAG_NAME.equals(info.optString("TagName"))) {
			return;
		}
		MetaFlatCanvasProfile profile = new MetaFlatCanvasProfile();
		profile.setKey(info.optString("Key"));
		profile.setResource(realPath);
		profile.setProject(metaProject);
		flatCanvasList.add(profile);
	}
}
