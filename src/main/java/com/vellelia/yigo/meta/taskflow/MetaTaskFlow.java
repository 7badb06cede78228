package com.vellelia.yigo.meta.taskflow;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.KeyPairMetaObject;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.solution.MetaProject;
import com.vellelia.yigo.meta.taskflow.node.MetaNode;
import com.vellelia.yigo.meta.taskflow.node.MetaNodeCollection;

import java.util.LinkedList;

/**
 * A task flow: its nodes (the children of the root tag TaskFlow), linked by their sequence flows.
 */
public class MetaTaskFlow extends KeyPairMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "TaskFlow";

	private String key = "";

	private String caption = "";

	private MetaNodeCollection nodeCollection = new MetaNodeCollection();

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

	public MetaNodeCollection getNodeCollection() {
		return nodeCollection;
	}

	/** The start node, null when the flow has none. */
	public MetaNode getStart() {
		for (MetaNode node : nodeCollection) {
			if (node.getNodeType() == MetaNode.START) {
				return node;
			}
		}
		return null;
	}

	public MetaProject getProject() {
		return project;
	}

	public void setProject(MetaProject project) {
		this.project = project;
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
		if (metaNode != null) {
			metaNode.preProcessMetaObject(env, doc, node, flag, runType);
			nodeCollection.add(metaNode);
		}
		return metaNode;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaTaskFlow flow = new MetaTaskFlow();
		flow.setKey(key);
		flow.setCaption(caption);
		flow.nodeCollection = (MetaNodeCollection) nodeCollection.clone();
		flow.setProject(project);
		return flow;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaTaskFlow();
	}
}
