/*
 * Formula function cluster that contributes no functions.
 */
package com.vellelia.yes.design.function;

import com.vellelia.yigo.parser.IFunImplCluster;

/**
 * 设计阶段在中间层用的公式函数，登记在MidFunctionImplMap。
 * 第一版的代码与方案中的公式没有用到属于这一组的函数，表为空。
 */
public class DesignMidFunctionProvider implements IFunImplCluster {

	@Override
	public Object[][] getImplTable() {
		// Returns a zero-length table, not null.
		return new Object[0][];
	}
}
