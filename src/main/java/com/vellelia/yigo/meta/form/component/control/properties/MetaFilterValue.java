/*
 * Leaf holding one filter value: key, type code, field key, parameter value, data type code, sign
 * code and ref value key. Every string defaults to "" and every code to 0.
 */
package com.vellelia.yigo.meta.form.component.control.properties;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

public class MetaFilterValue extends LeafMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "FilterValue";

	private String key = "";
	private int type = 0;
	private String fieldKey = "";
	private String paraValue = "";
	private int dataType = 0;
	private int sign = 0;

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

	public String getFieldKey() {
		return fieldKey;
	}

	public void setFieldKey(String fieldKey) {
		this.fieldKey = fieldKey;
	}

	public String getParaValue() {
		return paraValue;
	}

	public void setParaValue(String paraValue) {
		this.paraValue = paraValue;
	}

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public int getSign() {
		return sign;
	}

	public void setSign(int sign) {
		this.sign = sign;
	}

	/**
	 * Declared among the methods, but it gets its "" default like the fields above.
	 */
	private String refValueKey = "";

	public String getRefValueKey() {
		return refValueKey;
	}

	/**
	 * The setter is named setRefValue, yet it writes refValueKey, the field getRefValueKey reads.
	 */
	public void setRefValue(String refValue) {
		this.refValueKey = refValue;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaFilterValue();
	}
}
