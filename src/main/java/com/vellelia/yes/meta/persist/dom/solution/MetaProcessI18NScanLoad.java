package com.vellelia.yes.meta.persist.dom.solution;

import com.vellelia.yigo.meta.factory.GlobalI18N;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.intf.IMetaProject;

/**
 * Registers the string files of processes (root ProcessStrings, Key = process key); read on first use.
 */
public class MetaProcessI18NScanLoad extends BaseI18NScanLoad {

	private final GlobalI18N target;

	public MetaProcessI18NScanLoad(GlobalI18N target, IMetaResolver resolver, IMetaProject metaProject, String path) {
		super(resolver, metaProject, path, "ProcessStrings");
		this.target = target;
	}

	@Override
	protected void register(String key, String lang, String realPath) throws Exception {
		target.addProcessStrings(key, resolver, realPath, lang);
	}
}
