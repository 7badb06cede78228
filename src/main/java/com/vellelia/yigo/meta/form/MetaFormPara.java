/*
 * Holds one form parameter as a leaf metadata object with the FormPara tag: a key, integer type
 * and data-type codes, a formula, a literal value, a share-to-mid flag and a dependency string.
 * Fields start as empty strings, 0 or false, and only the setters change them.
 */
package com.vellelia.yigo.meta.form;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafKeyPairMetaObject;

public class MetaFormPara extends LeafKeyPairMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "FormPara";

	private String key = "";
	private int type = 0;
	private int dataType = 0;
	private String formula = "";
	private String value = "";
	private boolean shareToMid = false;
	private String dependency = "";

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public String getFormula() {
		return formula;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean isShareToMid() {
		return shareToMid;
	}

	public void setShareToMid(boolean shareToMid) {
		this.shareToMid = shareToMid;
	}

	public String getDependency() {
		return dependency;
	}

	public void setDependency(String dependency) {
		this.dependency = dependency;
	}

	/** The fields the formula depends on (Dependency, comma separated). */
	public String[] getDependentFields() {
		// A null or empty dependency gives a zero-length array. Otherwise String.split cuts at
		// each comma without trimming, so "A, B" gives "A" and " B", and ",A" gives "" and "A".
		// Trailing empty pieces are dropped, so "A,B," gives two fields.
		return dependency == null || dependency.isEmpty() ? new String[0] : dependency.split(",");
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		return depthClone();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaFormPara();
	}
}
