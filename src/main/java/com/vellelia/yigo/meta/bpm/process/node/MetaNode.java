/*
 * Models one node of a BPM process and builds nodes from tag names: newNode finds a tag's index in
 * TAGS, which becomes the node type, and picks a subclass for the begin, end and user-task tags.
 * The loader fills a node's attributes, then its own transition collection. clone goes through
 * newInstance, so the subclass and the type carry over to the copy.
 */
package com.vellelia.yigo.meta.bpm.process.node;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.KeyPairMetaObject;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.bpm.process.transition.MetaTransitionCollection;

import java.util.LinkedList;

/**
 * A node of a BPM process: its ID, key, type (by tag) and outgoing transitions.
 */
public class MetaNode extends KeyPairMetaObject {

	private static final long serialVersionUID = 1L;

	// the tag of each node type (the index), as the BPM engine numbers them
	public static final String[] TAGS = { "Begin", "End", "UserTask", "Audit", "Countersign", "Decision",
			"SubProcess", "Fork", "Join", "Event", "State", "Timer", "Inline", "DataMap", "ComplexJoin",
			"ManualTask", "ExclusiveFork", "ServiceTask", "BranchEnd", "StateAction", "MultiUserTask",
			"MultiAudit", "GateWay", null, null, "MessageSend", "MessageReceive", "ExclusiveJoin", "Anchor" };

	private String tagName = null;

	private int nodeType = -1;

	/**
	 * -1 until set; the process's getNodeByID and getPreNodesById compare against this value.
	 */
	private int ID = -1;

	private String key = "";

	private String caption = "";

	private MetaTransitionCollection transitionCollection = new MetaTransitionCollection();

	public MetaNode(String tagName, int nodeType) {
		this.tagName = tagName;
		this.nodeType = nodeType;
	}

	/** The node object of a node tag, null for a tag that is no node. */
	public static MetaNode newNode(String tagName) {
		// Linear search in index order; the null entries of TAGS never equal a tag. E.g.
		// "Decision" sits at index 5 and yields a plain MetaNode of type 5, "End" yields MetaEnd,
		// and a tag not listed yields null.
		for (int type = 0; type < TAGS.length; type++) {
			if (tagName.equals(TAGS[type])) {
				switch (type) {
				case 0:
					return new MetaBegin();
				case 1:
					return new MetaEnd();
				case 2:
					return new MetaUserTask();
				default:
					return new MetaNode(tagName, type);
				}
			}
		}
		return null;
	}

	public int getNodeType() {
		return nodeType;
	}

	public int getID() {
		return ID;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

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

	public MetaTransitionCollection getTransitionCollection() {
		return transitionCollection;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		list.add(transitionCollection);
	}

	@Override
	public String getTagName() {
		return tagName;
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName,
			Object flag, int runType) throws MetaException {
		// Returns the existing collection rather than a new one, so what the loader reads under
		// that tag goes into this node's own transitions; any other tag gives null.
		return "TransitionCollection".equals(tagName) ? transitionCollection : null;
	}

	@Override
	public AbstractMetaObject clone() {
		// newInstance keeps the subclass and, for a plain node, its tag and type; the transition
		// collection is cloned rather than shared by reference.
		MetaNode node = (MetaNode) newInstance();
		node.setID(ID);
		node.setKey(key);
		node.setCaption(caption);
		node.transitionCollection = (MetaTransitionCollection) transitionCollection.clone();
		return node;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaNode(tagName, nodeType);
	}
}
