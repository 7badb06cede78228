/*
 * Base record of the rights catalogue: a key, caption and project as plain properties, extended by
 * RightsData4Dict and RightsData4Entry.
 */
package com.vellelia.yigo.commons.slnbase.service.right.excel.structure;

/** A form of the rights catalogue. */
public class RightsData4Form {
	private String key;
	private String caption;
	private String project;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getProject() {
		return project;
	}

	public void setProject(String project) {
		this.project = project;
	}
}
