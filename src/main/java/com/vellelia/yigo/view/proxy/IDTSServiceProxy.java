/*
 * Contract for moving form data to and from spreadsheet files: importing dictionaries, Excel files
 * and data objects, and exporting CSV and Excel, either through a template or in batches. Each
 * method except exportDict takes the calling IForm, and every method may throw any Throwable, so
 * callers must handle failures themselves.
 */
package com.vellelia.yigo.view.proxy;

import com.vellelia.yigo.struct.document.Document;
import com.vellelia.yigo.view.model.IForm;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * 调用DTS服务接口
 */
public interface IDTSServiceProxy {

	void importDictionary(IForm form, String dictKey, String formKey, boolean forUpdate, List<File> excelFiles)
			throws Throwable;
	
	void importExcel(IForm form, String fieldKey, String excelMappingKey, boolean forUpdate, List<File> excelFiles)
			throws Throwable;

	void exportCSV(IForm form, String dataTableKey, String condition, boolean hasHeader, boolean exportAll,
			String separator, String docDataTableStr) throws Throwable;

	void exportExcel(IForm form, String fieldKey, String excelMappingKey, boolean exportAll,
			boolean isCreateXlsxForFormat, String isSum, String dataTableDoc, String options) throws Throwable;

	void exportExcelWithTemplate(IForm form, String dictKey, String formKey, boolean exportAll, String options,
			String templatePath) throws Throwable;

	void batchExportExcel(IForm form, String dataTableKey, String fileName, String excelMappingKey,
			String docDataTableStr, String options, boolean isSingleDocDataTable, String oidsStr, String groupOrder)
			throws Throwable;
	
	/**
	 * Unlike importExcel, takes a single file and returns the outcome as a JSON object instead of
	 * nothing.
	 */
	JSONObject singleImportExcel(IForm form, String fieldKey, String excelMappingKey, boolean forUpdate,
			File excelFile) throws Throwable;

	void exportDict(String excelMappingKey, String filePathStr, String mockPath, boolean mockOwner,
			String extendKey, String pkcs12ID) throws Throwable;

	/**
	 * Reads one file into a Document for the given data object key.
	 */
	Document importData(IForm form, String dataObjectKey, File excelFile) throws Throwable;
}
