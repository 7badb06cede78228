/*
 * Adapts IFunImpl to functions that need a ViewEvalContext: eval casts the incoming context and
 * hands it to evalImpl, and isAsync is fixed to false.
 */
package com.vellelia.yigo.view.expr;

import com.vellelia.yes.parser.IFunImpl;
import com.vellelia.yigo.parser.IEvalContext;
import com.vellelia.yigo.parser.IExecutor;

public abstract class BaseViewFunctionImpl implements IFunImpl {

	public abstract Object evalImpl(String fnName, ViewEvalContext context, Object[] parameters, IExecutor tree)
			throws Throwable;

	@Override
	public Object eval(String fnName, IEvalContext evalContext, Object[] parameters, IExecutor tree)
			throws Throwable {
		// A context of any other IEvalContext type fails here with ClassCastException before
		// evalImpl runs.
		return this.evalImpl(fnName, (ViewEvalContext) evalContext, parameters, tree);
	}

	@Override
	public boolean isAsync() {
		return false;
	}
}
