/*
 * Scans a project folder for DataObject files and adds a profile for each to the shared data
 * object list. Each profile is filled only from the file's profile attributes, so the object body
 * is not parsed here.
 */
package com.vellelia.yes.meta.persist.dom.solution;

import com.vellelia.yigo.common.def.DataObjectPrimaryType;
import com.vellelia.yigo.common.def.DataObjectSecondaryType;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.dataobject.MetaDataObjectList;
import com.vellelia.yigo.meta.dataobject.MetaDataObjectProfile;
import com.vellelia.yigo.meta.intf.IMetaProject;

import org.json.JSONObject;

/**
 * Registers the data objects of a project (files of root DataObject) by key; each is loaded when first
 * asked for.
 */
public class MetaDataObjectScanLoad extends BaseMetaScanLoad {

	private final MetaDataObjectList dataObjectList;

	public MetaDataObjectScanLoad(MetaDataObjectList dataObjectList, IMetaResolver resolver, IMetaProject metaProject,
			String path) {
		super(resolver, metaProject, path, null);
		this.dataObjectList = dataObjectList;
	}

	@Override
	public void loadMetaData(Object parent, String filePath, String realPath, String relativePath) throws Exception {
		JSONObject info = resolver.readProfile(realPath, 0);
		// Files lacking a profile or having another root tag are skipped.
		if (info == null || !MetaDataObjectProfile.TAG_NAME.equals(info.optString("TagName"))) {
			return;
		}
		MetaDataObjectProfile profile = new MetaDataObjectProfile();
		profile.setKey(info.optString("Key"));
		profile.setCaption(info.optString("Caption"));
		// An absent PrimaryType falls back to Virtual and an absent SecondaryType to Normal before
		// parsing, so a profile with neither attribute yields a Virtual/Normal object.
		profile.setPrimaryType(DataObjectPrimaryType.parse(info.optString("PrimaryType", "Virtual")));
		profile.setSecondaryType(DataObjectSecondaryType.parse(info.optString("SecondaryType", "Normal")));
		profile.setExtend(info.optString("Extend"));
		profile.setFormKey("");
		profile.setResource(realPath);
		profile.setProject(metaProject);
		dataObjectList.add(profile);
	}
}
