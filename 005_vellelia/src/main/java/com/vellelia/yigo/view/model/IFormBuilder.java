/*
 * Configures and produces form models: the setters take the VE host, form site, container,
 * metadata, parent form and other options, newEmpty returns an IForm, and build takes an IForm and
 * returns one, possibly throwing.
 */
package com.vellelia.yigo.view.model;

import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.tools.ve.IVEHost;
import com.vellelia.yigo.view.model.component.container.IContainer;

/**
 * 视图Model构造器，负责动态构建Model
 */
public interface IFormBuilder {

	
	void setVEHost(IVEHost host);
	
	void setFormSite(FormSite formSite);
	
	/**
	 * 设置当前使用的控件容器
	 * @param container
	 */
	void setContainer(IContainer container);
	
	void setMetaForm(MetaForm meta);
	
	void setTarget(int target);
	
	void setParentForm(IForm parentForm);
	
	void setOperationState(int mode);
	
	void setMedia(int media);
	
	void setSize(String size);
	
	void setView(String view);
	
	void setCallbackList(String list);
	
	void setNeedCheckSingle(boolean needCheckSingle);
	
	IForm newEmpty();
	
	IForm build(IForm form) throws Throwable;
}
