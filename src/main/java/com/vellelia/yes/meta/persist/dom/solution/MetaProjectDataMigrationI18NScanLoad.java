package com.vellelia.yes.meta.persist.dom.solution;

import com.vellelia.yigo.meta.strings.MetaStringTable;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.intf.IMetaProject;

/**
 * Reads the data migration strings (root DataMigrationStrings) of a project i18n folder into a table.
 */
public class MetaProjectDataMigrationI18NScanLoad extends BaseI18NScanLoad {

	private final MetaStringTable target;

	public MetaProjectDataMigrationI18NScanLoad(MetaStringTable target, IMetaResolver resolver, IMetaProject metaProject, String path) {
		super(resolver, metaProject, path, "DataMigrationStrings");
		this.target = target;
	}

	@Override
	protected void register(String key, String lang, String realPath) throws Exception {
		readStrings(resolver, realPath, lang, target);
	}
}
