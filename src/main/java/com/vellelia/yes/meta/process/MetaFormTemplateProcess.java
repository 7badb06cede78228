package com.vellelia.yes.meta.process;

import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.form.MetaFormProfile;

/**
 * A form that extends a template form (form type 8) gets what the template has and it lacks, see
 * MetaFormExtendProcess.
 */
public class MetaFormTemplateProcess {

	private static final int TEMPLATE_FORM = 8;

	private final IMetaFactory metaFactory;

	private final MetaForm metaForm;

	public MetaFormTemplateProcess(IMetaFactory metaFactory, MetaForm metaForm) {
		this.metaFactory = metaFactory;
		this.metaForm = metaForm;
	}

	public void process() throws Throwable {
		String extend = metaForm.getExtend();
		if (extend == null || extend.isEmpty()) {
			return;
		}
		MetaFormProfile profile = metaFactory.getMetaFormList().get(extend);
		if (profile == null || profile.getFormType() != TEMPLATE_FORM) {
			return;
		}
		new MetaFormExtendProcess(metaFactory, metaFactory.getMetaForm(extend)).process(metaForm);
	}
}
