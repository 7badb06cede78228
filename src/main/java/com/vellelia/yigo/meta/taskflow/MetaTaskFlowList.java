package com.vellelia.yigo.meta.taskflow;

import java.util.LinkedHashMap;

/**
 * The task-flow profiles of a solution by key.
 */
public class MetaTaskFlowList {

	private LinkedHashMap<String, MetaTaskFlowProfile> profiles = new LinkedHashMap<String, MetaTaskFlowProfile>();

	public MetaTaskFlowProfile get(String key) {
		return profiles.get(key);
	}

	/** Adds profile under its key; a profile of the same key is replaced. */
	public void add(MetaTaskFlowProfile profile) {
		profiles.put(profile.getKey(), profile);
	}
}
