/*
 * Node of an entry tree holding nested entries and entry items in insertion order. It has a key, a
 * caption and a project. Loading creates Entry and EntryItem children through
 * createChildMetaObject. A child that names no project of its own takes the project of this entry,
 * so a project set high up flows down level by level. getChildMetaObjects reports nothing, and
 * children are reached by iteration, which DiffActionManager.find also uses. clone copies the
 * whole subtree.
 */
package com.vellelia.yigo.meta.entry;

import com.vellelia.yigo.meta.base.AbstractCompositeObject;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class MetaEntry extends AbstractCompositeObject implements Iterable<AbstractCompositeObject> {
	public static final String TAG_NAME = "Entry";

	private String key = "";
	private String caption = "";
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

	/**
	 * Children in the order they were added. findChild and iteration rely on this order.
	 */
	private ArrayList<AbstractCompositeObject> children = new ArrayList<AbstractCompositeObject>();

	@Override
	public int getCompositeType() {
		return 1;
	}

	public void add(AbstractCompositeObject child) {
		children.add(child);
	}

	public AbstractCompositeObject get(int index) {
		return children.get(index);
	}

	public int size() {
		return children.size();
	}

	@Override
	public Iterator<AbstractCompositeObject> iterator() {
		return children.iterator();
	}

	/** The direct child (entry or entry item) of the key, or null. */
	public AbstractCompositeObject findChild(String key) {
		for (AbstractCompositeObject child : children) {
			// The first direct child with an equal key wins. Deeper levels are not searched.
			if (child.getKey().equals(key)) {
				return child;
			}
		}
		return null;
	}

	/** A child without a project of its own belongs to the project of its entry. */
	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag, int runType) throws MetaException {
		AbstractCompositeObject child = null;
		if (TAG_NAME.equals(tagName)) {
			child = new MetaEntry();
		} else if (MetaEntryItem.TAG_NAME.equals(tagName)) {
			child = new MetaEntryItem();
		}
		if (child != null) {
			// preProcessMetaObject runs first so the child's own Project attribute is read before
			// the empty check. For example, Entry Project="P" with an EntryItem that has no
			// Project gives the item "P".
			child.preProcessMetaObject(env, doc, node, flag, runType);
			if (child instanceof MetaEntry && ((MetaEntry) child).getProject().isEmpty()) {
				((MetaEntry) child).setProject(project);
			} else if (child instanceof MetaEntryItem && ((MetaEntryItem) child).getProject().isEmpty()) {
				((MetaEntryItem) child).setProject(project);
			}
			// Only accepted tags are appended; any other tag returns null and adds nothing.
			add(child);
		}
		return child;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaEntry newObject = new MetaEntry();
		newObject.setKey(key);
		newObject.setCaption(caption);
		newObject.setProject(project);
		for (AbstractCompositeObject child : children) {
			// Children are cloned, so the copy shares no nodes with this entry.
			newObject.add((AbstractCompositeObject) child.clone());
		}
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaEntry();
	}
}
