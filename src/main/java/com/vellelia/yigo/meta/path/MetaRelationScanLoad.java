package com.vellelia.yigo.meta.path;

import com.vellelia.yes.meta.persist.dom.solution.MetaGenericProfileScanLoad;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.solution.MetaProject;
import com.vellelia.yigo.meta.path.check.MetaRelationCheck;

/**
 * Registers the relation paths (root tag RelationPath) of a project by key; they are loaded on use.
 */
public class MetaRelationScanLoad extends MetaGenericProfileScanLoad<MetaRelationProfile> {

	/** relationCheck is the solution's relation check; the relation-path files add nothing to it. */
	public MetaRelationScanLoad(MetaRelationCheck relationCheck, MetaRelationList list, IMetaResolver resolver,
			MetaProject project, String path, int runType) {
		super(list, resolver, project, path, "RelationPath");
	}

	@Override
	protected MetaRelationProfile newProfile() {
		return new MetaRelationProfile();
	}
}
