/*
 * Resource profile for an Excel workbook. The workbook field stays null until setWorkbook is
 * called. Its tag, ExcelWorkbook, is the same as the workbook's own tag.
 */
package com.vellelia.yigo.meta.exceltemplate;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.MetaResourceProfile;

public class MetaExcelTemplateProfile extends MetaResourceProfile {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "ExcelWorkbook";

	private MetaExcelWorkbook workbook = null;

	public MetaExcelWorkbook getWorkbook() {
		return workbook;
	}

	public void setWorkbook(MetaExcelWorkbook workbook) {
		this.workbook = workbook;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaExcelTemplateProfile();
	}
}
