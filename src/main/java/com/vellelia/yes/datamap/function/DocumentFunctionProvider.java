/*
 * Formula function cluster that contributes no functions.
 */
package com.vellelia.yes.datamap.function;

import com.vellelia.yigo.parser.IFunImplCluster;

/**
 * 单据(DataTable)公式的函数，登记在DocumentFunctionMap。
 * 第一版的代码与方案中的公式没有用到属于这一组的函数，表为空。
 */
public class DocumentFunctionProvider implements IFunImplCluster {

	@Override
	public Object[][] getImplTable() {
		// Returns a zero-length table, not null.
		return new Object[0][];
	}
}
