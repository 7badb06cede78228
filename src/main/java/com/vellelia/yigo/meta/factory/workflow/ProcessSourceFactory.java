package com.vellelia.yigo.meta.factory.workflow;

import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.bpm.process.ProcessDefinitionProfile;
import com.vellelia.yigo.meta.factory.workflow.source.IProcessSource;
import com.vellelia.yigo.meta.factory.workflow.source.ResolverProcessSource;

import java.util.Map;

/**
 * Chooses where the definition of a process profile is read from: the folder of its project.
 */
public class ProcessSourceFactory {

	private final Map<String, IMetaResolver> projectResolverMap;

	private final ProcessDefinitionProfile profile;

	public ProcessSourceFactory(Map<String, IMetaResolver> projectResolverMap, ProcessDefinitionProfile profile) {
		this.projectResolverMap = projectResolverMap;
		this.profile = profile;
	}

	/** The source, or null when the profile's project has no resolver. */
	public IProcessSource getProcessSource() {
		if (profile == null || profile.getProject() == null) {
			return null;
		}
		IMetaResolver resolver = projectResolverMap.get(profile.getProject().getKey());
		return resolver == null ? null : new ResolverProcessSource(resolver);
	}
}
