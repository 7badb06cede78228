package com.vellelia.yigo.meta.form;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.form.component.MetaRootComponent;

/** A block of the form body: one root component (usually a panel) holding the rest. */
public class MetaBlock extends MetaRootComponent {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "Block";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaBlock();
	}
}
