/*
 * Snapshots, at construction, what a form builder needs from a ViewEvalContext: container, form,
 * form site, VE host and a candidate parent; the getters only return these copies, so later
 * changes to the context are not seen.
 */
package com.vellelia.yigo.view.build;

import com.vellelia.yigo.tools.ve.IVEHost;
import com.vellelia.yigo.view.expr.ViewEvalContext;
import com.vellelia.yigo.view.model.FormSite;
import com.vellelia.yigo.view.model.IForm;
import com.vellelia.yigo.view.model.component.container.IContainer;

public class FormBuilderContextCreator {
	private IContainer container = null;  // context's container
	private IForm form = null;
	private IForm candidateParent = null;
	private FormSite formSite = null;
	private IVEHost veHost = null;
	
	public FormBuilderContextCreator(ViewEvalContext context){
		container = context.getContainer();
		this.form = context.getForm();
		IForm tmpParent = context.getParent();
		
		IForm form = context.getForm();
		// Form site and VE host come from the form when present, else from the context parent;
		// with neither, both stay null.
		if( form!= null )
		{
			formSite = form.getFormSite();
			veHost = form.getVEHost();
		}
		else if( tmpParent!=null)
		{
			formSite = tmpParent.getFormSite();
			veHost = tmpParent.getVEHost();
		}
		
		// Here the parent wins over the form, which is only the fallback and may itself be null.
		if(tmpParent!=null)
			candidateParent = tmpParent;
		else 
			candidateParent = form;
	}
	
	public IContainer getContainer(){
		return this.container;
	}
	public IForm getForm(){
		return this.form;
	}
	public IForm getCandidateParent(){
		return this.candidateParent;
	}
	public FormSite getFormSite(){
		return this.formSite;
	}
	public IVEHost getVEHost(){
		return this.veHost;
	}
}
