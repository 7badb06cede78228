/*
 * Collects the Add, Modify and Delete actions of one diff file as child objects, in the order
 * createChildMetaObject adds them. It also records the key, tag, resource and project the diff
 * belongs to.
 */
package com.vellelia.yigo.meta.diff;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericNoKeyCollection;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.solution.MetaProject;

import java.util.LinkedList;

import org.w3c.dom.Element;

/**
 * The differences a diff project makes to one object (Key, Tag) of another project: a file of root tag
 * Diff whose children Add, Modify and Delete are applied in order by DiffActionManager.
 */
public class MetaDiff extends GenericNoKeyCollection<MetaDiffAction> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "Diff";

	private String key = "";

	private String tag = "";

	private String resource = null;

	/**
	 * Because the field is transient, a serialized copy comes back with no project and needs
	 * setProject again.
	 */
	private transient MetaProject project = null;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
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

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		list.addAll(getList());
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName,
			Object flag, int runType) throws MetaException {
		// parseType gives 0 for Add, 1 for Modify, 2 for Delete and -1 for anything else. An
		// unknown tag makes no object and is not kept.
		int type = MetaDiffAction.parseType(tagName);
		if (type < 0) {
			return null;
		}
		// The action is added to this collection as well as returned, so it stays here even if the
		// caller drops the returned object.
		MetaDiffAction action = new MetaDiffAction(type, (Element) node);
		add(action);
		return action;
	}

	@Override
	public AbstractMetaObject clone() {
		// The base clone deals with the actions. Key, tag and resource are then copied, and the
		// same project instance is shared.
		MetaDiff diff = (MetaDiff) super.clone();
		diff.setKey(key);
		diff.setTag(tag);
		diff.setResource(resource);
		diff.setProject(project);
		return diff;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaDiff();
	}
}
