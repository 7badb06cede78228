package com.vellelia.yigo.taskflow.model;

/** An input parameter of a node: its key, its type (ParaType: Ref, Const, Formula) and its value. */
public class InputParaDef {
	private String key = null;
	private int type = -1;
	private String value = null;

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

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
