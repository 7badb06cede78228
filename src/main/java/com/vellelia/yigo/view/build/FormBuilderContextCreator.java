/*
 * Takes a one-time snapshot of what a form builder needs from a ViewEvalContext: the container and
 * the form, plus a form site, a VE host and a candidate parent worked out from the form or its
 * parent. Every value is fixed in the constructor and only read afterwards.
 */
package com.vellelia.yigo.view.build;

import com.vellelia.yigo.tools.ve.IVEHost;
import com.vellelia.yigo.view.expr.ViewEvalContext;
import com.vellelia.yigo.view.model.FormSite;
import com.vellelia.yigo.view.model.IForm;
import com.vellelia.yigo.view.model.component.container.IContainer;

public class FormBuilderContextCreator {

    private IContainer container = null;

    private IForm form = null;

    private IForm candidateParent = null;

    private FormSite formSite = null;

    private IVEHost veHost = null;

    public FormBuilderContextCreator(ViewEvalContext viewContext) {
	container = viewContext.getContainer();
	form = viewContext.getForm();
	IForm parent = viewContext.getParent();
	IForm _form;
	// Form site and VE host come from the form when there is one, otherwise from the parent; with
	// neither, both stay null.
	if ((_form = viewContext.getForm()) != null) {
	    formSite = _form.getFormSite();
	    veHost = _form.getVEHost();
	} else if (parent != null) {
	    formSite = parent.getFormSite();
	    veHost = parent.getVEHost();
	}
	// The parent wins over the form here, which is the reverse of the lookup above.
	if (parent != null) {
	    candidateParent = parent;
	} else {
	    candidateParent = _form;
	}
    }

    public IContainer getContainer() {
	return container;
    }

    public IForm getForm() {
	return form;
    }

    public IForm getCandidateParent() {
	return candidateParent;
    }

    public FormSite getFormSite() {
	return formSite;
    }

    public IVEHost getVEHost() {
	return veHost;
    }
}
