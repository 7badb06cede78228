/*
 * Declares the operations a form implementation adds on top of IForm. These are implementation
 * parameters, changed values per grid and row bookmark, building dependencies from a primary-key
 * Variant, and showing or enabling operations by key. It also covers synchronous or asynchronous
 * loading, an error flag with a databinding key and a message, rights checks for enabling,
 * visibility and operations, extensions by fixed id, and macro and reverse evaluation in a view
 * evaluation context and scope.
 */
package com.vellelia.yes.view.base;

import com.vellelia.yes.parser.EvalScope;
import com.vellelia.yigo.struct.variant.Variant;
import com.vellelia.yigo.view.expr.ViewEvalContext;
import com.vellelia.yigo.view.extend.FormExtend;
import com.vellelia.yigo.view.model.IForm;
import com.vellelia.yigo.view.model.IViewEvalCallback;
import com.vellelia.yigo.view.model.base.ImplParas;

import java.util.List;

public interface IImplForm extends IForm {

	ImplParas getImplParas();
	
	List<String> getValueChanged(String grid, String rowBk);
	
	void buildDep(Variant pk) throws Throwable;
	
	void reset();
	
	void addOperation() throws Throwable;
	
	void setOperationVisible(String key, boolean visible) throws Throwable;
	
	void setOperationEnable(String key, boolean enable) throws Throwable;
	
	void setAsyncLoad(boolean asyncLoad);
	
	boolean isAsyncLoad();
	
	void load() throws Throwable;
	
	void setError(boolean error, String databindingKey, String errMsg);
	
	boolean isError();
	
	boolean isErrorSource(String databindingKey);
	
	String getErrMsg();
	
	IViewEvalCallback getEvalCallback();
	
	FormExtend getExtend(String fixedId);
	
    boolean hasEnableRights(String objectKey);
	
	boolean hasVisibleRights(String objectKey);

	public boolean hasOptRights(String menuKey);
	
	Object implMacro(ViewEvalContext evalContext, EvalScope evalScope, String macroKey, Object value, Object[] args) throws Throwable;
	
	Object reverseEval(String prop, ViewEvalContext evalContext, EvalScope evalScope) throws Throwable;
}
