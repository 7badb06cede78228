/*
 * Base for synchronous view-level functions: eval narrows the generic context to ViewEvalContext
 * and passes the call to the subclass's evalImpl.
 */
package com.vellelia.yigo.view.expr;

import com.vellelia.yes.parser.IFunImpl;
import com.vellelia.yigo.parser.IEvalContext;
import com.vellelia.yigo.parser.IExecutor;

public abstract class BaseViewFunctionImpl implements IFunImpl {
	
	public boolean isAsync() {
		return false;
	}
	
	abstract public Object evalImpl(String name, ViewEvalContext context, Object[] args, IExecutor executor) throws Throwable;
	
	/**
	 * Any other kind of context fails here with a ClassCastException.
	 */
	public Object eval(String name, IEvalContext context, Object[] args, IExecutor executor) throws Throwable {
		return this.evalImpl(name, (ViewEvalContext) context, args, executor);
	}

}
