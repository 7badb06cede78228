/*
 * Declares, on top of IForm, what an implementing form must offer: a showDocument call that takes
 * an asynchronous-load flag, init and load steps, an error state, key-based checks for enable,
 * visible and operation rights, lookup of FormExtend objects by key, and two expression hooks that
 * receive a ViewEvalContext and EvalScope.
 */
package com.vellelia.yes.view.base;

import com.vellelia.yes.parser.EvalScope;
import com.vellelia.yes.parser.SyntaxTree;
import com.vellelia.yigo.view.expr.ViewEvalContext;
import com.vellelia.yigo.view.extend.FormExtend;
import com.vellelia.yigo.view.model.IForm;
import com.vellelia.yigo.view.model.IViewEvalCallback;
import com.vellelia.yigo.view.model.base.ImplParas;

public interface IImplForm extends IForm{
	public ImplParas getImplParas();

	public boolean showDocument(boolean asyncLoad) throws Throwable;
	
	//初始化
	public void init() throws Throwable;
	public void addOperation() throws Throwable;
	public void setOperationVisible(String key, boolean flag) throws Throwable;
	public void setOperationEnable(String key, boolean flag) throws Throwable;
	public void setAsyncLoad(boolean b);
	public boolean isAsyncLoad();	
	public void load() throws Throwable;
	/**
	 * The flag, message and source are set together in one call and read back separately through
	 * the three getters below.
	 */
	public void setError(boolean error, String errMsg, String errSource);
	public boolean isError();
	public String getErrorMsg();
	public String getErrSource();
	public IViewEvalCallback getEvalCallback();
	public FormExtend getExtend(String extendKey);
	public boolean hasEnableRights(String key);
	public boolean hasVisibleRights(String key);
	public boolean hasOptRights(String key);
	/**
	 * Receives the operator name, the current object and an argument array along with the context
	 * and scope, and returns a plain Object; any Throwable passes to the caller.
	 */
	public Object implMacro(ViewEvalContext context, EvalScope scope, String oper, Object current, Object[] args) throws Throwable;
	public Object reverseEval(String sExp, SyntaxTree exprTree, ViewEvalContext context, EvalScope scope) throws Throwable;
}
