package com.vellelia.yes.meta.persist.dom.solution;

import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.base.IMetaResourceFilter;
import com.vellelia.yigo.meta.intf.IMetaProject;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks the folders of a resolver from a start path and hands every accepted file (by default the
 * .xml files) to loadMetaData, which reads its profile and registers it.
 */
public abstract class BaseMetaScanLoad {

	protected IMetaResolver resolver = null;

	protected IMetaProject metaProject = null;

	/** Where the walk starts, relative to the resolver ("" or null: its root). */
	protected String path = null;

	/** The object handed to loadMetaData. */
	protected Object parent = null;

	protected IMetaResourceFilter filter = null;

	public BaseMetaScanLoad(IMetaResolver resolver, IMetaProject metaProject, String path, Object parent) {
		this.resolver = resolver;
		this.metaProject = metaProject;
		this.path = path;
		this.parent = parent;
	}

	public void setFilter(IMetaResourceFilter filter) {
		this.filter = filter;
	}

	public void load() throws Throwable {
		if (resolver == null) {
			return;
		}
		scan(parent, path == null ? "" : path);
	}

	/**
	 * Loads one file: filePath is its name, realPath the path to read it by the resolver, relativePath
	 * its path from the start of the walk.
	 */
	public abstract void loadMetaData(Object parent, String filePath, String realPath, String relativePath)
			throws Exception;

	protected boolean isAccepted(String fileName) {
		if (filter != null) {
			return filter.isAccepted(fileName);
		}
		return fileName.toLowerCase().endsWith(".xml");
	}

	protected void scan(Object parent, String relativePath) throws Throwable {
		List<String> keys = new ArrayList<String>();
		List<String> names = new ArrayList<String>();
		List<Boolean> hasChild = new ArrayList<Boolean>();
		resolver.listResource(relativePath, null, keys, names, hasChild);
		char separator = resolver.getSeparator();
		for (int i = 0; i < names.size(); i++) {
			String name = names.get(i);
			String childPath = relativePath.isEmpty() ? name : relativePath + separator + name;
			if (hasChild.get(i)) {
				scan(parent, childPath);
			} else if (isAccepted(name)) {
				String realPath = resolver.isListAbsolutePath() ? keys.get(i) : childPath;
				loadMetaData(parent, name, realPath, childPath);
			}
		}
	}
}
