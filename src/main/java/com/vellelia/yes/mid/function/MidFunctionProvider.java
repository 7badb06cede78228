package com.vellelia.yes.mid.function;

/**
 * 中间层基础函数的提供者，登记在 MidFunctionImplMap；函数的实现随中间层公式解析器提供。
 */
public class MidFunctionProvider {
}
