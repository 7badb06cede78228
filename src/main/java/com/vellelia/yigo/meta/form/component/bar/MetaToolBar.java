package com.vellelia.yigo.meta.form.component.bar;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.form.component.MetaComponent;

/** The tool bar of a form; it shows the form's operations. */
public class MetaToolBar extends MetaComponent {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "ToolBar";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public boolean receiveFocus() {
		return false;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaToolBar();
	}
}
