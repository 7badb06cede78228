/*
 * Thrown by DocumentViewer.evaluate with the caller's errorInfo as its message.
 */
package com.vellelia.myerp.exception;

/**
 * 业务错误（非受检），消息直接提示给用户。
 */
public class BKError extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public BKError(String message) {
		super(message);
	}
}
