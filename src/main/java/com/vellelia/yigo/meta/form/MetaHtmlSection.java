/*
 * Adds no fields to MetaComponent; only its tag name, the fresh instance from newInstance and a
 * receiveFocus that returns false differ.
 */
package com.vellelia.yigo.meta.form;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.form.component.MetaComponent;

/** A section of the form body given as HTML. */
public class MetaHtmlSection extends MetaComponent {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "HtmlSection";

	@Override
	public boolean receiveFocus() {
		return false;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaHtmlSection();
	}
}
