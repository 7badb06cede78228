/*
 * Abstract base that keeps an IForm handed in through inject; the form stays null until inject is
 * called.
 */
package com.vellelia.yigo.view.extend;

import com.vellelia.yigo.view.model.IForm;

/**
 * 对表单对象的扩展
 *
 */
public abstract class FormExtend {

	protected IForm form;
	
	public FormExtend(){
		form=null;
	}
	public void inject(IForm form){
		this.form=form;
	}
}
