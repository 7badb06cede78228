package com.vellelia.yes.meta.persist.dom.solution;

import com.vellelia.yigo.meta.factory.GlobalI18N;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.intf.IMetaProject;

/**
 * Registers the string files of data objects (root DataObjectStrings, Key = data object key); read on first use.
 */
public class MetaDataObjectI18NScanLoad extends BaseI18NScanLoad {

	private final GlobalI18N target;

	public MetaDataObjectI18NScanLoad(GlobalI18N target, IMetaResolver resolver, IMetaProject metaProject, String path) {
		super(resolver, metaProject, path, "DataObjectStrings");
		this.target = target;
	}

	@Override
	protected void register(String key, String lang, String realPath) throws Exception {
		target.addDataObjectStrings(key, resolver, realPath, lang);
	}
}
