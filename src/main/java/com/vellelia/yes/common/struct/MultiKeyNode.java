package com.vellelia.yes.common.struct;

/**
 * One part of a MultiKey: a value and its JavaDataType code.
 */
public class MultiKeyNode {
	private int type;
	private Object value;

	public MultiKeyNode(int type, Object value) {
		this.type = type;
		this.value = value;
	}

	public int getType() {
		return type;
	}

	public Object getValue() {
		return value;
	}
}
