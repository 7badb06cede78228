package com.vellelia.yigo.meta.bpm.total;

import com.vellelia.yigo.meta.bpm.process.ProcessDefinitionProfile;

import java.util.LinkedHashMap;

/**
 * The BPM definitions of a solution: the profiles of the process versions (by ProcessKey_V<Version>), the
 * deployed version of each process and the process maps of the data objects.
 */
public class MetaBPM {

	private LinkedHashMap<String, ProcessDefinitionProfile> profileMap = new LinkedHashMap<String, ProcessDefinitionProfile>();

	private MetaBPMDeployInfoCollection deployInfoCollection = new MetaBPMDeployInfoCollection();

	private MetaProcessMapCollection processMapCollection = new MetaProcessMapCollection();

	public LinkedHashMap<String, ProcessDefinitionProfile> getProfileMap() {
		return profileMap;
	}

	public MetaBPMDeployInfoCollection getMetaBPMDeployInfoCollection() {
		return deployInfoCollection;
	}

	public MetaProcessMapCollection getMetaProcessMapCollection() {
		return processMapCollection;
	}
}
