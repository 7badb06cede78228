/*
 * Contract for bulk data transfer: dictionaries and Excel files are imported, and a form's grid or
 * table data is exported as CSV or Excel. Exports can be narrowed by a filter, by checked or
 * current rows, or shaped by a template. Every method declares throws Throwable, so callers must
 * handle any failure.
 */
package com.vellelia.yigo.view.proxy;

import com.vellelia.yigo.view.model.IForm;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public interface IDTSServiceProxy {
	public void importDictionary(boolean fremove, List<File> files) throws Throwable;

	public void importExcel(String targetFileName, String filterExpr, boolean freserve, List<File> inputFiles) throws Throwable;

	public void exportCSV(IForm form, String gridKey, String tableKey, boolean withHead, boolean currentRow, String filter) throws Throwable;

	public void exportExcel(IForm form, String gridKey, String tableKey, boolean withBody, boolean checkedRow, String srcPath,
			String filter) throws Throwable;

	public void exportExcelWithTemplate(IForm form, String gridKey, String tableKey, boolean checkedRow, String templateKey) throws Throwable;

	public void batchExportExcel(IForm form, String bookmarkKey, String targetFileNames, String srcPath, String filter, String ptyFilter, boolean currentRow, String expressions) throws Throwable;
	
	/**
	 * The only method here with a result, returned as a JSON object; the others work through side
	 * effects.
	 */
	public JSONObject singleImportExcel(IForm form, String gridKey, String tableKey, File file) throws Throwable;
	
	/**
	 * Takes a form key string instead of a live IForm, unlike the other exports.
	 */
	public void exportDict(String formKey, String gridKey, String tableKey, boolean withHead, String filter) throws Throwable;
}
