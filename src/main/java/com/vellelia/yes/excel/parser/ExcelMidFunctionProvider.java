package com.vellelia.yes.excel.parser;

import com.vellelia.yigo.parser.IFunImplCluster;

/**
 * Excel导入导出在中间层用的公式函数，登记在MidFunctionImplMap。
 * 第一版的代码与方案中的公式没有用到属于这一组的函数，表为空。
 */
public class ExcelMidFunctionProvider implements IFunImplCluster {

	@Override
	public Object[][] getImplTable() {
		return new Object[0][];
	}
}
