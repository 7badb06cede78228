/*
 * Immutable key and value pair used as one form parameter.
 */
package com.vellelia.yigo.struct.usrpara;

/**
 * 表单参数：名称与值
 */
public class Para {
	private String key;
	private Object value;

	public Para(String key, Object value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public Object getValue() {
		return value;
	}
}
