package com.vellelia.yigo.meta.base;

import com.vellelia.yigo.meta.intf.IMetaProject;

/**
 * Profile of a metadata file of a project: its key, where it is (resource) and its project. The file's
 * content is loaded into the subclass's own field.
 */
public abstract class MetaResourceProfile extends LeafKeyPairMetaObject {

	private static final long serialVersionUID = 1L;

	private String key = "";
	private String resource = "";
	private IMetaProject project = null;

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

	public IMetaProject getProject() {
		return project;
	}

	public void setProject(IMetaProject project) {
		this.project = project;
	}

	@Override
	public AbstractMetaObject clone() {
		return depthClone();
	}
}
