package com.vellelia.yigo.meta.base;

import com.vellelia.yigo.meta.solution.MetaProject;

/**
 * The root of a metadata file that has a key and a caption and knows its project (a data map, a
 * mapping, a task flow); no children unless the subclass has them.
 */
public abstract class KeyCaptionMetaObject extends LeafKeyPairMetaObject {

	private static final long serialVersionUID = 1L;

	private String key = "";

	private String caption = "";

	private transient MetaProject project = null;

	@Override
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

	public MetaProject getProject() {
		return project;
	}

	public void setProject(MetaProject project) {
		this.project = project;
	}

	/** Copies key, caption and project into o (a clone) and returns it. */
	protected <T extends KeyCaptionMetaObject> T copyTo(T o) {
		o.setKey(key);
		o.setCaption(caption);
		o.setProject(project);
		return o;
	}
}
