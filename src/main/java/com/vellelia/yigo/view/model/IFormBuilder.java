/*
 * Configures and produces a form. Callers supply the VE host, site, container, meta form, target,
 * parent form, operation state and display settings through the setters. newEmpty then creates an
 * IForm, and build takes an IForm and returns the built one. Builders are obtained from
 * IFormBuilderFactory.newBuilder.
 */
package com.vellelia.yigo.view.model;

import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.tools.ve.IVEHost;
import com.vellelia.yigo.view.model.component.container.IContainer;

public interface IFormBuilder {

	public void setVEHost(IVEHost veHost);

	public void setFormSite(FormSite formSite);

	public void setContainer(IContainer container);

	public void setMetaForm(MetaForm form);

	public void setTarget(int target);

	public void setParentForm(IForm parentForm);

	public void setOperationState(int operationState);

	public void setMedia(int value);

	public void setSize(String size);

	public void setView(String view);

	public void setCallbackList(String callbackList);

	void setNeedCheckSingle(boolean value);

	public IForm newEmpty() throws Throwable;

	public IForm build(IForm empty) throws Throwable;

}
