package com.vellelia.yes.meta.persist.dom.mapping;

import com.vellelia.yes.meta.persist.dom.solution.MetaGenericProfileScanLoad;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.solution.MetaProject;
import com.vellelia.yigo.meta.mapping.MetaMappingList;
import com.vellelia.yigo.meta.mapping.MetaMappingProfile;

/**
 * Registers the mappings (root tag Mapping) of a project by key; they are loaded on first use.
 */
public class MetaMappingScanLoad extends MetaGenericProfileScanLoad<MetaMappingProfile> {

	public MetaMappingScanLoad(MetaMappingList list, IMetaResolver resolver, MetaProject project, String path, int runType) {
		super(list, resolver, project, path, "Mapping");
	}

	@Override
	protected MetaMappingProfile newProfile() {
		return new MetaMappingProfile();
	}
}
