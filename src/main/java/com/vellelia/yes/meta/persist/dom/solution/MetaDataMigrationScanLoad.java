/*
 * For each file whose profile root tag is DataMigration, builds a profile from the profile's Key
 * and Extend attributes plus the file's resource path and project. It adds that profile to the
 * shared migration list without parsing the migration itself.
 */
package com.vellelia.yes.meta.persist.dom.solution;

import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.datamigration.MetaDataMigrationList;
import com.vellelia.yigo.meta.datamigration.MetaDataMigrationProfile;
import com.vellelia.yigo.meta.intf.IMetaProject;
import com.vellelia.yigo.meta.solution.MetaProject;

import org.json.JSONObject;

/**
 * Registers the data migrations of a project (files of root DataMigration); each is loaded when first
 * asked for.
 */
public class MetaDataMigrationScanLoad extends BaseMetaScanLoad {

	private final MetaDataMigrationList migrationList;

	public MetaDataMigrationScanLoad(MetaDataMigrationList migrationList, IMetaResolver resolver,
			IMetaProject metaProject, String path, int runType) {
		super(resolver, metaProject, path, null);
		this.migrationList = migrationList;
	}

	@Override
	public void loadMetaData(Object parent, String filePath, String realPath, String relativePath) throws Exception {
		JSONObject info = resolver.readProfile(realPath, 0);
		// A missing profile or any other root tag means the file is not a migration, so it is
		// ignored.
		if (info == null || !"DataMigration".equals(info.optString("TagName"))) {
			return;
		}
		MetaDataMigrationProfile profile = new MetaDataMigrationProfile();
		profile.setKey(info.optString("Key"));
		profile.setResource(realPath);
		profile.setProject((MetaProject) metaProject);
		// optString yields an empty string when Extend is absent.
		profile.setExtend(info.optString("Extend"));
		migrationList.add(profile);
	}
}
