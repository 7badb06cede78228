package com.vellelia.yes.meta.process;

import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.meta.form.MetaForm;

/**
 * A form shown in the frame of a template form: a copy of the form that has, besides its own, what the
 * template has and it lacks. The cached form is left as it is.
 */
public class MetaFormFrameProcess {

	private final IMetaFactory metaFactory;

	private final MetaForm metaForm;

	private final MetaForm template;

	public MetaFormFrameProcess(IMetaFactory metaFactory, MetaForm metaForm, MetaForm template) {
		this.metaFactory = metaFactory;
		this.metaForm = metaForm;
		this.template = template;
	}

	public MetaForm process() throws Throwable {
		MetaForm form = (MetaForm) metaForm.depthClone();
		form.setProject(metaForm.getProject());
		new MetaFormExtendProcess(metaFactory, template).process(form);
		return form;
	}
}
