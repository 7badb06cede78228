package com.vellelia.yes.meta.persist.dom.solution;

import com.vellelia.yigo.meta.strings.MetaStringTable;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.intf.IMetaProject;

/**
 * Reads the strings (root Strings) of a project (or solution) i18n folder into a table.
 */
public class MetaProjectI18NScanLoad extends BaseI18NScanLoad {

	private final MetaStringTable target;

	public MetaProjectI18NScanLoad(MetaStringTable target, IMetaResolver resolver, IMetaProject metaProject, String path) {
		super(resolver, metaProject, path, "Strings");
		this.target = target;
	}

	@Override
	protected void register(String key, String lang, String realPath) throws Exception {
		readStrings(resolver, realPath, lang, target);
	}
}
