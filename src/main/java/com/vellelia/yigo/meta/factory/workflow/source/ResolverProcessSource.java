/*
 * Loads a process definition from the file named by the Resource entry of a definition JSON,
 * reading it through the project resolver given at construction.
 */
package com.vellelia.yigo.meta.factory.workflow.source;

import com.vellelia.yes.meta.persist.dom.bpm.MetaProcessLoad;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.bpm.process.MetaProcess;

import org.json.JSONObject;

/**
 * Reads a process file (Resource of the definition) through the resolver of its project.
 */
public class ResolverProcessSource implements IProcessSource {

	private final IMetaResolver resolver;

	public ResolverProcessSource(IMetaResolver resolver) {
		this.resolver = resolver;
	}

	@Override
	public MetaProcess loadProcess(JSONObject definationJson) throws Throwable {
		// A null JSON or an absent or empty Resource gives null rather than an error, since
		// optString returns "" for a missing key.
		String resource = definationJson == null ? "" : definationJson.optString("Resource");
		if (resource.isEmpty()) {
			return null;
		}
		MetaProcessLoad load = new MetaProcessLoad(1);
		load.load(resolver, resource);
		return load.getRootMetaObject();
	}
}
