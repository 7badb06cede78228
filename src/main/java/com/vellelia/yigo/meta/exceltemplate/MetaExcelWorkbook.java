/*
 * Excel workbook root under the ExcelWorkbook tag, built on FormKeyRoot. newInstance gives an
 * empty workbook.
 */
package com.vellelia.yigo.meta.exceltemplate;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.FormKeyRoot;

public class MetaExcelWorkbook extends FormKeyRoot {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "ExcelWorkbook";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaExcelWorkbook();
	}
}
