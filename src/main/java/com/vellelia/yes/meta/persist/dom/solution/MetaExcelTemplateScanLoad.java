/*
 * Scans a project folder for ExcelWorkbook files and adds each profile to the project's own sub
 * list inside the shared template list. The sub list is created when the first template for that
 * project key is found.
 */
package com.vellelia.yes.meta.persist.dom.solution;

import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.exceltemplate.MetaExcelTemplateList;
import com.vellelia.yigo.meta.exceltemplate.MetaExcelTemplateProfile;
import com.vellelia.yigo.meta.exceltemplate.MetaExcelTemplateSubList;
import com.vellelia.yigo.meta.intf.IMetaProject;

import org.json.JSONObject;

/**
 * Registers the Excel templates of a project (root ExcelWorkbook) in the sub list of the project; each is
 * loaded when first asked for.
 */
public class MetaExcelTemplateScanLoad extends BaseMetaScanLoad {

	private final MetaExcelTemplateList excelTemplateList;

	public MetaExcelTemplateScanLoad(MetaExcelTemplateList excelTemplateList, IMetaResolver resolver,
			IMetaProject metaProject, String path) {
		super(resolver, metaProject, path, null);
		this.excelTemplateList = excelTemplateList;
	}

	@Override
	public void loadMetaData(Object parent, String filePath, String realPath, String relativePath) throws Exception {
		JSONObject info = resolver.readProfile(realPath, 0);
		// Non-template or unprofiled files are skipped.
		if (info == null || !MetaExcelTemplateProfile.TAG_NAME.equals(info.optString("TagName"))) {
			return;
		}
		MetaExcelTemplateProfile profile = new MetaExcelTemplateProfile();
		profile.setKey(info.optString("Key"));
		profile.setResource(realPath);
		profile.setProject(metaProject);
		// The sub list is looked up by project key for every file; only the first template of a
		// project creates and adds it, and later templates reuse it.
		String projectKey = metaProject.getKey();
		MetaExcelTemplateSubList subList = excelTemplateList.get(projectKey);
		if (subList == null) {
			subList = new MetaExcelTemplateSubList(projectKey);
			excelTemplateList.add(subList);
		}
		subList.add(profile);
	}
}
