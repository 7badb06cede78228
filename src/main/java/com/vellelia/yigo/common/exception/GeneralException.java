package com.vellelia.yigo.common.exception;

/**
 * An error reported with a plain code and text, e.g. an HTTP status or a server error object.
 */
public class GeneralException extends CoreException {
	private static final long serialVersionUID = 1L;

	public GeneralException(int code, String message) {
		super(code, message);
	}

	@Override
	protected int getGroupCode() {
		return 0;
	}
}
