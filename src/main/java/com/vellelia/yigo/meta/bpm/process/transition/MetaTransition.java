/*
 * Base for a process transition that names its target node by key and can later hold a direct link
 * to that node object.
 */
package com.vellelia.yigo.meta.bpm.process.transition;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;
import com.vellelia.yigo.meta.bpm.process.node.MetaNode;

/**
 * A transition to the node of key TargetNodeKey; the process links the node after loading.
 */
public abstract class MetaTransition extends LeafMetaObject {

	private static final long serialVersionUID = 1L;

	private String key = "";

	private String targetNodeKey = "";

	/**
	 * Null until setTargetNode is called. clone does not copy it, so a cloned transition keeps
	 * only targetNodeKey.
	 */
	private MetaNode targetNode = null;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getTargetNodeKey() {
		return targetNodeKey;
	}

	public void setTargetNodeKey(String targetNodeKey) {
		this.targetNodeKey = targetNodeKey;
	}

	public MetaNode getTargetNode() {
		return targetNode;
	}

	public void setTargetNode(MetaNode targetNode) {
		this.targetNode = targetNode;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaTransition transition = (MetaTransition) newInstance();
		transition.setKey(key);
		transition.setTargetNodeKey(targetNodeKey);
		return transition;
	}
}
