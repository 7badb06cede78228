/*
 * Component under the Embed tag that stores two string keys, formKey and rootKey, both empty until
 * set. It holds no child component object, nothing here resolves the keys to a form, and
 * receiveFocus is overridden to return false.
 */
package com.vellelia.yigo.meta.form.component;

import com.vellelia.yigo.meta.base.AbstractMetaObject;

/** Embeds (the root component of) another form into this one. */
public class MetaEmbed extends MetaComponent {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "Embed";

	private String formKey = "";
	private String rootKey = "";

	public String getFormKey() {
		return formKey;
	}

	public void setFormKey(String formKey) {
		this.formKey = formKey;
	}

	public String getRootKey() {
		return rootKey;
	}

	public void setRootKey(String rootKey) {
		this.rootKey = rootKey;
	}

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
		return new MetaEmbed();
	}
}
