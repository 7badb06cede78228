/*
 * Rebuilds a Document or DataTable from JSON, chosen by the same numeric codes that
 * TypeUtil.getType returns. Any other code falls through the switch and returns null.
 */
package com.vellelia.yigo.struct.util;

import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.document.Document;

import org.json.JSONObject;

public class DataDecoder {
	public static Object decode(int type, JSONObject json) throws Throwable {
		Object result = null;
		switch(type) {
			// Document
			case 8: {
				// Starts from a Document built with null and -1L; fromJSON then fills it from the
				// JSON.
				Document document = new Document(null, -1L);
				document.fromJSON(json);
				result = document;
				break;
			}
			// DataTable
			case 9: {
				DataTable table = new DataTable();
				table.fromJSON(json);
				result = table;
				break;
			}
		}
		
		return result;
	}
}
