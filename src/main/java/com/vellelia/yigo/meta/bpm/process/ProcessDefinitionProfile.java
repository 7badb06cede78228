package com.vellelia.yigo.meta.bpm.process;

import com.vellelia.yigo.meta.base.MetaGenericProfile;

import org.json.JSONObject;

/**
 * Where a version of a process is: key (ProcessKey_V<Version>), resource (relative to its project),
 * project; and the process once loaded.
 */
public class ProcessDefinitionProfile extends MetaGenericProfile {

	private String processKey = "";

	private int version = 0;

	private MetaProcess defination = null;

	public String getProcessKey() {
		return processKey;
	}

	public void setProcessKey(String processKey) {
		this.processKey = processKey;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public MetaProcess getDefination() {
		return defination;
	}

	public void setDefination(MetaProcess defination) {
		this.defination = defination;
	}

	/** What a process source needs to find the definition: Key, Version, Project and Resource. */
	public JSONObject getDefinationJson() {
		JSONObject json = new JSONObject();
		json.put("Key", processKey);
		json.put("Version", version);
		json.put("Project", getProject() == null ? "" : getProject().getKey());
		json.put("Resource", getResource());
		return json;
	}
}
