package com.vellelia.yigo.meta.factory.extend;

import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.meta.form.MetaForm;

/**
 * Resolves the inheritance of a form (Extend) once it is loaded; the implementation may be set by the
 * simple setting MetaFormExtendProcessor (Impl).
 */
public interface IFormExtendProcessor {

	void process(IMetaFactory metaFactory, MetaForm metaForm) throws Throwable;
}
