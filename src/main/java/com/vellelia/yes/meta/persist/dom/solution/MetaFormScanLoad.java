package com.vellelia.yes.meta.persist.dom.solution;

import com.vellelia.yes.meta.persist.dom.form.MetaFormAction;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.form.MetaExtFormList;
import com.vellelia.yigo.meta.form.MetaFormList;
import com.vellelia.yigo.meta.form.MetaFormProfile;
import com.vellelia.yigo.meta.form.component.grid.dynamic.MetaCellTypeTable;
import com.vellelia.yigo.meta.intf.IMetaProject;

import org.json.JSONObject;

/**
 * Registers the forms of a project (files of root Form) by key; the form itself is loaded when first asked
 * for. A form of type Extend extends the form named by its Extend attribute (its source form) and goes to
 * the list of extension forms.
 */
public class MetaFormScanLoad extends BaseMetaScanLoad {

	private static final int FORM_TYPE_EXTEND = 7;

	private final MetaFormList formList;

	private final MetaCellTypeTable cellTypeTable;

	private MetaExtFormList extFormList = null;

	public MetaFormScanLoad(MetaFormList formList, MetaCellTypeTable cellTypeTable, IMetaResolver resolver,
			IMetaProject metaProject, String path) {
		super(resolver, metaProject, path, null);
		this.formList = formList;
		this.cellTypeTable = cellTypeTable;
	}

	public void setExtFormKeyList(MetaExtFormList extFormList) {
		this.extFormList = extFormList;
	}

	@Override
	public void loadMetaData(Object parent, String filePath, String realPath, String relativePath) throws Exception {
		JSONObject info = resolver.readProfile(realPath, 0);
		if (info == null || !MetaFormProfile.TAG_NAME.equals(info.optString("TagName"))) {
			return;
		}
		MetaFormProfile profile = new MetaFormProfile();
		profile.setKey(info.optString("Key"));
		profile.setCaption(info.optString("Caption"));
		profile.setFormType(MetaFormAction.parseFormType(info.optString("FormType")));
		profile.setExtend(info.optString("Extend"));
		profile.setMergeToSource(Boolean.parseBoolean(info.optString("MergeToSource")));
		profile.setResource(realPath);
		profile.setProject(metaProject);
		if (profile.getFormType() == FORM_TYPE_EXTEND && extFormList != null) {
			profile.setSourceForm(profile.getExtend());
			extFormList.add(profile);
		} else {
			formList.add(profile);
		}
	}
}
