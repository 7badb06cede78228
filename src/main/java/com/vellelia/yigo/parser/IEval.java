package com.vellelia.yigo.parser;

import com.vellelia.yes.parser.IHackEvalContext;
import com.vellelia.yes.parser.SyntaxTree;

/**
 * 公式计算器。type 为 0 表示公式（调用者只用这一种）。
 *
 * @param <T> 计算所用的上下文类型
 */
public interface IEval<T> {
	/** 在计算器自己的上下文中计算公式 */
	Object eval(int type, String formula) throws Throwable;

	/** context 为 null 时用计算器自己的上下文；hack 在计算前调整上下文（如指定表格行） */
	Object eval(int type, String formula, T context, IHackEvalContext<T> hack) throws Throwable;

	SyntaxTree parse(String formula) throws Throwable;

	Object eval(SyntaxTree tree, T context, IHackEvalContext<T> hack) throws Throwable;
}
