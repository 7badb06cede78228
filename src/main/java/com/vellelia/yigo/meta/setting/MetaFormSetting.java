/*
 * Holds the form options read from the FormSetting element: a focus flag and the name of a
 * dimension-value provider. Both fields start at false and the empty string, and a setter
 * overwrites each. clone copies them into a new object, and newInstance returns one with the
 * defaults.
 */
package com.vellelia.yigo.meta.setting;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

/**
 * Form settings of setting.xml that every loaded form takes: initial focus, provider of multi-dimension values.
 */
public class MetaFormSetting extends LeafMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "FormSetting";
	private boolean initFocus = false;
	private String dimValueProvider = "";

	/**
	 * Named without an is or get prefix, so callers read the flag through initFocus().
	 */
	public boolean initFocus() {
		return initFocus;
	}

	public void setInitFocus(boolean initFocus) {
		this.initFocus = initFocus;
	}

	public String getDimValueProvider() {
		return dimValueProvider;
	}

	public void setDimValueProvider(String dimValueProvider) {
		this.dimValueProvider = dimValueProvider;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaFormSetting newObject = new MetaFormSetting();
		// Both fields are a boolean and an immutable String, so the copy shares no mutable state
		// with the original.
		newObject.initFocus = initFocus;
		newObject.dimValueProvider = dimValueProvider;
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaFormSetting();
	}
}
