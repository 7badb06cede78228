/*
 * Adapts the generic IFunImpl entry point to subclasses that work on an AppEvalContext: eval casts
 * the context and delegates to evalImpl, and each such function reports itself as synchronous.
 */
package com.vellelia.yigo.view.expr;

import com.vellelia.yes.parser.IFunImpl;
import com.vellelia.yigo.parser.IEvalContext;
import com.vellelia.yigo.parser.IExecutor;

public abstract class BaseAppFunctionImpl implements IFunImpl {
	public abstract Object evalImpl(String fnName, AppEvalContext context, Object[] parameters,
			IExecutor tree) throws Throwable;

	public Object eval(String fnName, IEvalContext evalContext, Object[] parameters, IExecutor tree) throws Throwable {

		return evalImpl(fnName, (AppEvalContext) evalContext, parameters, tree);
	}

	public boolean isAsync() {
		return false;
	}
}
