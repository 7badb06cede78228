package com.vellelia.yigo.meta.form.component.control;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.form.component.MetaComponent;

/**
 * A control read from any control tag (TextEditor, Dict, ComboBox, Button, ...); its properties object
 * (if the kind has one) is created with it, see MetaComponentFactory.
 */
public class MetaControl extends MetaComponent {

	private static final long serialVersionUID = 1L;

	private String tagName;

	public MetaControl(String tagName, AbstractMetaObject properties) {
		this.tagName = tagName;
		setProperties(properties);
	}

	@Override
	public String getTagName() {
		return tagName;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaControl(tagName, getProperties() == null ? null : getProperties().newInstance());
	}
}
