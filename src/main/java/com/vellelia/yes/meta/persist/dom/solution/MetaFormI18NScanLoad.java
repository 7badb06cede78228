package com.vellelia.yes.meta.persist.dom.solution;

import com.vellelia.yigo.meta.factory.GlobalI18N;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.intf.IMetaProject;

/**
 * Registers the string files of forms (root FormStrings, Key = form key); read on first use.
 */
public class MetaFormI18NScanLoad extends BaseI18NScanLoad {

	private final GlobalI18N target;

	public MetaFormI18NScanLoad(GlobalI18N target, IMetaResolver resolver, IMetaProject metaProject, String path) {
		super(resolver, metaProject, path, "FormStrings");
		this.target = target;
	}

	@Override
	protected void register(String key, String lang, String realPath) throws Exception {
		target.addFormStrings(key, resolver, realPath, lang);
	}
}
