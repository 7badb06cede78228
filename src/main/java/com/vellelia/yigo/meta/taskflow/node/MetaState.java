/*
 * A State node that adds a status string; cloning copies the shared node fields through copyTo and
 * then the status.
 */
package com.vellelia.yigo.meta.taskflow.node;

import com.vellelia.yigo.meta.base.AbstractMetaObject;

/**
 * A state node: the status the flow reaches there.
 */
public class MetaState extends MetaNode {

	private static final long serialVersionUID = 1L;

	private String status = "";

	public MetaState() {
		super("State", STATE);
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public AbstractMetaObject clone() {
		// copyTo fills the key, the caption and cloned child lists but not the status, so the
		// status is set here.
		MetaState state = (MetaState) copyTo(new MetaState());
		state.setStatus(status);
		return state;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaState();
	}
}
