/*
 * Scans a project's report files and reads only each file's profile JSON, not the report itself. A
 * file whose TagName matches the report tag becomes a MetaReportProfile that records its resolved
 * path and project. The profile is then filed in reportList under its FormKey.
 */
package com.vellelia.yes.meta.persist.dom.solution;

import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.intf.IMetaProject;
import com.vellelia.yigo.meta.report.MetaReportList;
import com.vellelia.yigo.meta.report.MetaReportProfile;
import com.vellelia.yigo.meta.report.MetaReportSubList;

import org.json.JSONObject;

/**
 * Registers the reports of a project (root Report: Key, Caption, FormKey, Group, Default) in the sub list
 * of their form; each is loaded when first asked for.
 */
public class MetaReportScanLoad extends BaseMetaScanLoad {

	private final MetaReportList reportList;

	public MetaReportScanLoad(MetaReportList reportList, IMetaResolver resolver, IMetaProject metaProject, String path) {
		super(resolver, metaProject, path, null);
		this.reportList = reportList;
	}

	@Override
	public void loadMetaData(Object parent, String filePath, String realPath, String relativePath) throws Exception {
		JSONObject info = resolver.readProfile(realPath, 0);
		// Files that give no profile, or that have another root tag, are skipped without an error.
		if (info == null || !MetaReportProfile.TAG_NAME.equals(info.optString("TagName"))) {
			return;
		}
		MetaReportProfile profile = new MetaReportProfile();
		profile.setKey(info.optString("Key"));
		profile.setCaption(info.optString("Caption"));
		profile.setFormKey(info.optString("FormKey"));
		profile.setGroup(info.optString("Group"));
		// optString gives an empty string when Default is missing, and parseBoolean reads that as
		// false; only a case-insensitive "true" sets the flag.
		profile.setDefault(Boolean.parseBoolean(info.optString("Default")));
		profile.setResource(realPath);
		profile.setProject(metaProject);
		// Reports are grouped per form: the first report of a FormKey creates that key's sub list,
		// and later ones join it.
		MetaReportSubList subList = reportList.get(profile.getFormKey());
		if (subList == null) {
			subList = new MetaReportSubList(profile.getFormKey());
			reportList.add(subList);
		}
		subList.add(profile);
	}
}
