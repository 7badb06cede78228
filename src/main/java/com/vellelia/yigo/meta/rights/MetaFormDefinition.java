/*
 * One form entry of the rights definition, keyed by its form key, with an optional solution key
 * that limits which solution it applies to.
 */
package com.vellelia.yigo.meta.rights;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafKeyPairMetaObject;

public class MetaFormDefinition extends LeafKeyPairMetaObject {
	public static final String TAG_NAME = "Form";

	private String formKey = "";
	private String solutionKey = null;

	public String getFormKey() {
		return formKey;
	}

	public void setFormKey(String formKey) {
		this.formKey = formKey;
	}

	public String getSolutionKey() {
		return solutionKey;
	}

	public void setSolutionKey(String solutionKey) {
		this.solutionKey = solutionKey;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaFormDefinition newObject = new MetaFormDefinition();
		newObject.setFormKey(formKey);
		newObject.setSolutionKey(solutionKey);
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaFormDefinition();
	}

	@Override
	public String getKey() {
		return formKey;
	}

	/**
	 * A null or empty solutionKey matches every solution. Otherwise the match is exact and
	 * case-sensitive, so a definition stamped S1 matches S1 and fails for S2 or for null.
	 */
	boolean isForSolution(String key) {
		return solutionKey == null || solutionKey.isEmpty() || solutionKey.equals(key);
	}
}
