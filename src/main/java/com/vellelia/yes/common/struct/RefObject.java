package com.vellelia.yes.common.struct;

/**
 * A mutable holder to pass a value out of a method.
 */
public class RefObject<T> {
	private T value;

	public RefObject(T value) {
		this.value = value;
	}

	public T getValue() {
		return value;
	}

	public void setValue(T value) {
		this.value = value;
	}
}
