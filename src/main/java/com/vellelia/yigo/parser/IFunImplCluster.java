package com.vellelia.yigo.parser;

/**
 * 一组公式函数的提供者（登记在 MidFunctionImplMap 等函数表里）。
 */
public interface IFunImplCluster {
	/**
	 * @return 每行 {函数名 String, 实现 IFunImpl}；函数名不区分大小写
	 */
	Object[][] getImplTable();
}
