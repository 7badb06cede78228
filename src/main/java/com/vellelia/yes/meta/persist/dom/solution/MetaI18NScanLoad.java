/*
 * Feeds every file of root tag Strings found by the inherited folder walk into the solution-wide
 * string table of the given GlobalI18N, under the language derived by the base class.
 */
package com.vellelia.yes.meta.persist.dom.solution;

import com.vellelia.yigo.meta.factory.GlobalI18N;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.intf.IMetaProject;

/**
 * Reads the solution strings (root Strings) of the solution i18n folder.
 */
public class MetaI18NScanLoad extends BaseI18NScanLoad {

	private final GlobalI18N target;

	public MetaI18NScanLoad(GlobalI18N target, IMetaResolver resolver, IMetaProject metaProject, String path) {
		super(resolver, metaProject, path, "Strings");
		this.target = target;
	}

	@Override
	protected void register(String key, String lang, String realPath) throws Exception {
		readStrings(resolver, realPath, lang, target.getSolutionStrings());
	}
}
