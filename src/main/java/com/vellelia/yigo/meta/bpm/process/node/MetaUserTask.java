/*
 * Models a user-task node of a process definition that can carry one permission read from a Perm
 * child element. While the definition loads, createChildMetaObject builds that permission and
 * hands every other tag to the parent node. getChildMetaObjects and clone then carry the
 * permission along with the node's inherited children.
 */
package com.vellelia.yigo.meta.bpm.process.node;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.bpm.process.perm.MetaPerm;

import java.util.LinkedList;

/**
 * A node where a user works on the document; it may carry its own permission (a Perm child).
 */
public class MetaUserTask extends MetaNode {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until a Perm element is read. A second Perm element replaces the first.
	 */
	private MetaPerm perm = null;

	public MetaUserTask() {
		super("UserTask", 2);
	}

	public MetaPerm getPerm() {
		return perm;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		super.getChildMetaObjects(list);
		addAll(list, perm);
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName,
			Object flag, int runType) throws MetaException {
		if ("Perm".equals(tagName)) {
			perm = new MetaPerm();
			return perm;
		}
		return super.createChildMetaObject(env, doc, node, tagName, flag, runType);
	}

	@Override
	public AbstractMetaObject clone() {
		MetaUserTask node = (MetaUserTask) super.clone();
		// Replaces whatever the parent clone left here with a new MetaPerm built by
		// MetaPerm.clone, or null when this node has none.
		node.perm = perm == null ? null : (MetaPerm) perm.clone();
		return node;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaUserTask();
	}
}
