/*
 * Leaf Para node holding a key, which getKey exposes to the keyed base class, and a formula. clone
 * copies both strings into a new object.
 */
package com.vellelia.yigo.meta.common;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafKeyPairMetaObject;

/**
 * A parameter ${Key} of a custom condition filter and the formula of its value.
 */
public class MetaCustomConditionPara extends LeafKeyPairMetaObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Uses the same tag text as MetaPara.TAG_NAME; MetaCustomCondition's newItem is what creates
	 * Para items of this class.
	 */
	public static final String TAG_NAME = "Para";

	private String key = "";

	private String formula = "";

	@Override
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getFormula() {
		return formula;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaCustomConditionPara newObject = new MetaCustomConditionPara();
		newObject.key = key;
		newObject.formula = formula;
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaCustomConditionPara();
	}
}
