/*
 * Leaf of an entry tree with a key, a caption, the key of a form and a project. An empty project
 * is filled from the parent entry when the item is created there. It accepts no child elements and
 * reports no children. Its composite type is 0, while MetaEntry's is 1. clone copies all four
 * fields.
 */
package com.vellelia.yigo.meta.entry;

import com.vellelia.yigo.meta.base.AbstractCompositeObject;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.LinkedList;

public class MetaEntryItem extends AbstractCompositeObject {
	public static final String TAG_NAME = "EntryItem";

	private String key = "";
	private String caption = "";
	private String formKey = "";
	private String project = "";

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

	public String getFormKey() {
		return formKey;
	}

	public void setFormKey(String formKey) {
		this.formKey = formKey;
	}

	public String getProject() {
		return project;
	}

	public void setProject(String project) {
		this.project = project;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag, int runType) throws MetaException {
		// Any nested element gets no object, so diff loading skips such an element and its
		// subtree.
		return null;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaEntryItem newObject = new MetaEntryItem();
		newObject.setKey(key);
		newObject.setCaption(caption);
		newObject.setFormKey(formKey);
		newObject.setProject(project);
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaEntryItem();
	}

	@Override
	public int getCompositeType() {
		return 0;
	}
}
