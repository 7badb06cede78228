package com.vellelia.yigo.meta.factory.extend;

import com.vellelia.yes.meta.process.MetaFormExtendProcess;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.meta.form.MetaForm;

/**
 * Gives a form that extends another (and is not a vest form merged into its source, which the factory
 * handles apart) what the parent form has and it lacks.
 */
public class DefaultFormExtendProcessor implements IFormExtendProcessor {

	@Override
	public void process(IMetaFactory metaFactory, MetaForm metaForm) throws Throwable {
		String extend = metaForm.getExtend();
		if (extend == null || extend.isEmpty() || Boolean.TRUE.equals(metaForm.getMergeToSource())) {
			return;
		}
		MetaForm parentForm = metaFactory.getMetaForm(extend);
		if (parentForm != null) {
			new MetaFormExtendProcess(metaFactory, parentForm).process(metaForm);
		}
	}
}
