/*
 * Base for asynchronous form task callbacks: it holds the target form and statement executor given
 * at construction and returns that form from getForm.
 */
package com.vellelia.yes.view.task.async;

import com.vellelia.yes.view.task.IFormTaskCallback;
import com.vellelia.yigo.parser.IExecutor;
import com.vellelia.yigo.view.model.IForm;

public abstract class AsyncFormTask implements IFormTaskCallback {

	// 目标Form
	protected IForm targetForm = null;
	// 语句执行Helper
	protected IExecutor executor = null;

	public AsyncFormTask(IForm form,IExecutor executor){
		this.targetForm = form;
		this.executor = executor;
	}
	
	@Override
	public IForm getForm() {
		return this.targetForm;
	}

	/**
	 * Always true here, so subclasses ask for a scheduler unless they override this.
	 */
	@Override
	public boolean needScheduler() {
		return true;
	}
}
