package com.vellelia.yigo.common.exception;

/**
 * Base of the platform's coded exceptions. Each subclass names its group; the code identifies the error
 * within the group. Unchecked, so that structure and metadata code need not declare it.
 */
public abstract class CoreException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	private int code;

	public CoreException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	protected abstract int getGroupCode();
}
