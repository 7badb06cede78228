package com.vellelia.yigo.meta.base;

import com.vellelia.yigo.meta.solution.MetaProject;

/**
 * Profile of a resource that is kept as it is (e.g. an Excel file template): where it is, its project,
 * and its content once read.
 */
public class MetaGenericProfile {

	private String key = null;

	private String resource = null;

	private MetaProject project = null;

	private Object content = null;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public MetaProject getProject() {
		return project;
	}

	public void setProject(MetaProject project) {
		this.project = project;
	}

	public Object getContent() {
		return content;
	}

	public void setContent(Object content) {
		this.content = content;
	}
}
