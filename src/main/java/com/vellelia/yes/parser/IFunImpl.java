/*
 * Called by Evaluator once the function's arguments are evaluated, with the function name, the
 * possibly hacked context, and the Evaluator itself as executor.
 */
package com.vellelia.yes.parser;

import com.vellelia.yigo.parser.IEvalContext;
import com.vellelia.yigo.parser.IExecutor;

/**
 * 公式函数的实现；参数已按顺序计算好。
 */
public interface IFunImpl {
	Object eval(String name, IEvalContext context, Object[] args, IExecutor executor) throws Throwable;
}
