package com.vellelia.yigo.meta.base;

/**
 * Error in metadata (definition, loading, merging). The code says which error it is.
 */
public class MetaException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/** depthClone failed. */
	public static final int CLONE_ERROR = 2;

	/** A metadata file or object could not be loaded (the code the factory uses for "MetaLoadError"). */
	public static final int LOAD_ERROR = 4217;

	private final int code;

	public MetaException(int code, String message) {
		super(message);
		this.code = code;
	}

	public MetaException(int code, String message, Throwable cause) {
		super(message, cause);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
