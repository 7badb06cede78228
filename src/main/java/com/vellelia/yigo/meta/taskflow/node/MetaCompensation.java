package com.vellelia.yigo.meta.taskflow.node;

import com.vellelia.yigo.meta.base.AbstractMetaObject;

/**
 * A compensation node: the task run when the flow fails.
 */
public class MetaCompensation extends MetaTask {

	private static final long serialVersionUID = 1L;

	public MetaCompensation() {
		super("Compensation", COMPENSATION);
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaCompensation();
	}
}
