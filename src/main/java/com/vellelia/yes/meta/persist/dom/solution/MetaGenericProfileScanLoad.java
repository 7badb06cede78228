/*
 * Serves as the shared base for loaders that keep one profile per file of a given root tag. The
 * inherited walk calls loadMetaData, which checks the tag, rejects a key already in the list, and
 * asks the subclass for an empty profile to fill.
 */
package com.vellelia.yes.meta.persist.dom.solution;

import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.base.MetaGenericProfile;
import com.vellelia.yigo.meta.base.MetaGenericProfileList;
import com.vellelia.yigo.meta.solution.MetaProject;
import org.json.JSONObject;

/**
 * Registers the files of root tag tagName of a project by key (a profile each); they are loaded on first
 * use. A key defined twice is an error.
 */
public abstract class MetaGenericProfileScanLoad<P extends MetaGenericProfile> extends BaseMetaScanLoad {

	private final MetaGenericProfileList<P> list;

	private final MetaProject project;

	private final String tagName;

	protected MetaGenericProfileScanLoad(MetaGenericProfileList<P> list, IMetaResolver resolver, MetaProject project,
			String path, String tagName) {
		super(resolver, project, path, null);
		this.list = list;
		this.project = project;
		this.tagName = tagName;
	}

	/**
	 * Subclasses return a fresh profile of their own type; loadMetaData then sets its key,
	 * resource and project.
	 */
	protected abstract P newProfile();

	@Override
	public void loadMetaData(Object parent, String filePath, String realPath, String relativePath) throws Exception {
		JSONObject info = this.resolver.readProfile(realPath, 0);
		if (info == null || !tagName.equals(info.optString("TagName"))) {
			return;
		}
		String key = info.optString("Key");
		// The check runs before the new profile is added, and its message names both resource
		// paths, the earlier file and realPath, so the clash can be traced.
		P old = list.get(key);
		if (old != null) {
			throw new MetaException(MetaException.LOAD_ERROR, tagName + " " + key + " is defined twice: " + old.getResource() + ", " + realPath);
		}
		P profile = newProfile();
		profile.setKey(key);
		profile.setResource(realPath);
		profile.setProject(project);
		list.add(profile);
	}
}
