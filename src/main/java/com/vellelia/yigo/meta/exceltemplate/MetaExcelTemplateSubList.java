/*
 * Profile sublist under the ExcelTemplateSubList tag. newInstance keeps the current key, so a new
 * instance stays tied to the same project, unlike one made with the no-argument constructor.
 */
package com.vellelia.yigo.meta.exceltemplate;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.MetaProfileSubList;

/** The Excel template profiles of one project (the key is the project key). */
public class MetaExcelTemplateSubList extends MetaProfileSubList<MetaExcelTemplateProfile> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "ExcelTemplateSubList";

	public MetaExcelTemplateSubList() {
	}

	public MetaExcelTemplateSubList(String key) {
		super(key);
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaExcelTemplateSubList(getKey());
	}
}
