package com.vellelia.yigo.meta.taskflow.node;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.KeyPairMetaObject;
import com.vellelia.yigo.meta.base.MetaException;

import java.util.LinkedList;

/**
 * A node of a task flow. Start, End, Fork and Join are plain nodes; Task, Compensation and State carry
 * more. Children: SequenceFlows (the outgoing flows) and InputParas.
 */
public class MetaNode extends KeyPairMetaObject {

	private static final long serialVersionUID = 1L;

	// node types, as the task-flow engine numbers them
	public static final int START = 0;
	public static final int END = 1;
	public static final int TASK = 2;
	public static final int FORK = 3;
	public static final int JOIN = 4;
	public static final int COMPENSATION = 5;
	public static final int STATE = 6;

	private static final String[] TAGS = { "Start", "End", "Task", "Fork", "Join", "Compensation", "State" };

	private String tagName = null;

	private int nodeType = -1;

	private String key = "";

	private String caption = "";

	private MetaSequenceFlows sequenceFlows = null;

	private MetaInputParas inputParas = null;

	public MetaNode(String tagName, int nodeType) {
		this.tagName = tagName;
		this.nodeType = nodeType;
	}

	/** The node object of a node tag, null for a tag that is no node. */
	public static MetaNode newNode(String tagName) {
		int type = -1;
		for (int i = 0; i < TAGS.length; i++) {
			if (TAGS[i].equals(tagName)) {
				type = i;
			}
		}
		switch (type) {
		case -1:
			return null;
		case TASK:
			return new MetaTask();
		case COMPENSATION:
			return new MetaCompensation();
		case STATE:
			return new MetaState();
		default:
			return new MetaNode(tagName, type);
		}
	}

	public int getNodeType() {
		return nodeType;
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

	public MetaSequenceFlows getSequenceFlows() {
		return sequenceFlows;
	}

	public void setSequenceFlows(MetaSequenceFlows sequenceFlows) {
		this.sequenceFlows = sequenceFlows;
	}

	public MetaInputParas getInputParas() {
		return inputParas;
	}

	public void setInputParas(MetaInputParas inputParas) {
		this.inputParas = inputParas;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		addAll(list, sequenceFlows, inputParas);
	}

	@Override
	public String getTagName() {
		return tagName;
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName,
			Object flag, int runType) throws MetaException {
		if ("SequenceFlows".equals(tagName)) {
			sequenceFlows = new MetaSequenceFlows();
			return sequenceFlows;
		} else if ("InputParas".equals(tagName)) {
			inputParas = new MetaInputParas();
			return inputParas;
		}
		return null;
	}

	/** Copies the fields of this node into node, a new node of the same kind. */
	protected MetaNode copyTo(MetaNode node) {
		node.setKey(key);
		node.setCaption(caption);
		node.setSequenceFlows(sequenceFlows == null ? null : (MetaSequenceFlows) sequenceFlows.clone());
		node.setInputParas(inputParas == null ? null : (MetaInputParas) inputParas.clone());
		return node;
	}

	@Override
	public AbstractMetaObject clone() {
		return copyTo((MetaNode) newInstance());
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaNode(tagName, nodeType);
	}
}
