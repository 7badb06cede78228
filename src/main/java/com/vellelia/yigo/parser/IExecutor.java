package com.vellelia.yigo.parser;

/**
 * 正在执行公式的计算器，作为参数传给函数实现；需要稍后在前台或异步继续的函数把它交给任务
 * （AbstractFunctionExecutor、AsyncFormTask）保存。
 */
public interface IExecutor {
}
