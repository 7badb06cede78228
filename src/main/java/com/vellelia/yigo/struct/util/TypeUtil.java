/*
 * Maps an object to a numeric type code: 9 for DataTable, 8 for Document, otherwise whatever
 * BaseTypeUtil returns.
 */
package com.vellelia.yigo.struct.util;

import com.vellelia.yes.common.util.BaseTypeUtil;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.document.Document;

public class TypeUtil {
	public static int getType(Object obj) {
		int type = -1;
		// DataTable is tested first, so an object of both types gets 9.
		if(obj instanceof DataTable) {
			type = 9;
		}
		else if(obj instanceof Document) {
			type = 8;
		}
		else {
			type = BaseTypeUtil.getType(obj);
		}
		
		return type;
	}
}
