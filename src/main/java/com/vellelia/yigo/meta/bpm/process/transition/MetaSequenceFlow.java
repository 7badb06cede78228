/*
 * Concrete transition type read from SequenceFlow elements. It adds only its tag name and
 * newInstance, which the inherited clone uses to make a copy.
 */
package com.vellelia.yigo.meta.bpm.process.transition;

import com.vellelia.yigo.meta.base.AbstractMetaObject;

/**
 * A plain transition.
 */
public class MetaSequenceFlow extends MetaTransition {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "SequenceFlow";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaSequenceFlow();
	}
}
