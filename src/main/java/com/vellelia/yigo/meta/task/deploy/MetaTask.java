package com.vellelia.yigo.meta.task.deploy;

import com.vellelia.yigo.meta.task.MetaTaskProcessProfile;

import java.util.LinkedHashMap;

/**
 * The task processes of a solution: the profile of each version (by Key_V<Version>) and the deployed
 * version of each task process.
 */
public class MetaTask {

	private LinkedHashMap<String, MetaTaskProcessProfile> profileMap = new LinkedHashMap<String, MetaTaskProcessProfile>();

	private MetaTaskDeployInfoCollection deployInfoCollection = new MetaTaskDeployInfoCollection();

	public LinkedHashMap<String, MetaTaskProcessProfile> getProfileMap() {
		return profileMap;
	}

	public MetaTaskDeployInfoCollection getDeployInfoCollection() {
		return deployInfoCollection;
	}
}
