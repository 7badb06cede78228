/*
 * Models a task flow read from a TaskFlow root tag. Each child tag that names a node kind becomes
 * a node object, is preprocessed and added to the flow's single node collection, and that
 * collection is the only child the flow reports. getStart scans the collection for a node of type
 * START. Cloning copies the base fields and gives the copy its own cloned node collection.
 */
package com.vellelia.yigo.meta.taskflow;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.KeyCaptionMetaObject;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.taskflow.node.MetaNode;
import com.vellelia.yigo.meta.taskflow.node.MetaNodeCollection;

import java.util.LinkedList;

/**
 * A task flow: its nodes (the children of the root tag TaskFlow), linked by their sequence flows.
 */
public class MetaTaskFlow extends KeyCaptionMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "TaskFlow";

	private MetaNodeCollection nodeCollection = new MetaNodeCollection();

	public MetaNodeCollection getNodeCollection() {
		return nodeCollection;
	}

	/** The start node, null when the flow has none. */
	public MetaNode getStart() {
		// Returns the first START node in collection order; a flow with several start nodes yields
		// only the first.
		for (MetaNode node : nodeCollection) {
			if (node.getNodeType() == MetaNode.START) {
				return node;
			}
		}
		return null;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		list.add(nodeCollection);
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName,
			Object flag, int runType) throws MetaException {
		MetaNode metaNode = MetaNode.newNode(tagName);
		// For a tag that is no node kind, newNode gives null, nothing is added and null is
		// returned.
		if (metaNode != null) {
			metaNode.preProcessMetaObject(env, doc, node, flag, runType);
			nodeCollection.add(metaNode);
		}
		return metaNode;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaTaskFlow flow = copyTo(new MetaTaskFlow());
		flow.nodeCollection = (MetaNodeCollection) nodeCollection.clone();
		return flow;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaTaskFlow();
	}
}
