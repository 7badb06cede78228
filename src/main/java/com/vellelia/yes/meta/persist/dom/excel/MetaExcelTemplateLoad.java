package com.vellelia.yes.meta.persist.dom.excel;

import com.vellelia.yes.meta.persist.dom.FormKeyRootAction;
import com.vellelia.yes.meta.persist.dom.RootLoad;
import com.vellelia.yigo.meta.exceltemplate.MetaExcelWorkbook;

/** Loads a file of root tag MetaExcelWorkbook.TAG_NAME: the key and caption and form of the root. */
public class MetaExcelTemplateLoad extends RootLoad<MetaExcelWorkbook> {

	public MetaExcelTemplateLoad(int runType) {
		super(runType, MetaExcelWorkbook.TAG_NAME, new FormKeyRootAction());
	}

	@Override
	protected MetaExcelWorkbook newRoot() {
		return new MetaExcelWorkbook();
	}
}
