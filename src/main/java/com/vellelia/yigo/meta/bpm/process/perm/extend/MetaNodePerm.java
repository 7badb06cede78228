/*
 * Keeps the permissions tied to one process node, named by its key, as a list of MetaPerm objects.
 * Each Perm child element read during loading appends a new permission, and other tags return
 * null. The list is exposed through iterator and getChildMetaObjects, and clone copies the key and
 * every permission.
 */
package com.vellelia.yigo.meta.bpm.process.perm.extend;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.KeyPairMetaObject;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.bpm.process.perm.MetaPerm;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * The permissions of one node (Key) of a process, one a form.
 */
public class MetaNodePerm extends KeyPairMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "NodePerm";

	private String key = "";

	@Override
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Kept in reading order. Nothing merges entries, so two Perm elements for the same form give
	 * two entries.
	 */
	private ArrayList<MetaPerm> perms = new ArrayList<MetaPerm>();

	public Iterator<MetaPerm> iterator() {
		return perms.iterator();
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		list.addAll(perms);
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName,
			Object flag, int runType) throws MetaException {
		if ("Perm".equals(tagName)) {
			MetaPerm perm = new MetaPerm();
			perms.add(perm);
			return perm;
		}
		return null;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaNodePerm o = new MetaNodePerm();
		o.setKey(key);
		for (MetaPerm perm : perms) {
			// Each permission goes through MetaPerm.clone, so the copy's list holds new MetaPerm
			// objects in the same order.
			o.perms.add((MetaPerm) perm.clone());
		}
		return o;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaNodePerm();
	}
}
