/*
 * Evaluator calls hack once per evaluation, and only function implementations receive its result.
 */
package com.vellelia.yes.parser;

import com.vellelia.yigo.parser.IEvalContext;

/**
 * 计算前调整上下文（如给出表格的当前行、列），返回函数实现所用的上下文。
 */
public interface IHackEvalContext<T> {
	IEvalContext hack(T context);
}
