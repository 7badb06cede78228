package com.vellelia.yes.common.json;

import com.vellelia.yigo.common.exception.CoreException;

/**
 * An object could not be written to or read from JSON.
 */
public class SerializationException extends CoreException {
	private static final long serialVersionUID = 1L;

	public SerializationException(int code, String message) {
		super(code, message);
	}

	@Override
	protected int getGroupCode() {
		return 32773;
	}
}
