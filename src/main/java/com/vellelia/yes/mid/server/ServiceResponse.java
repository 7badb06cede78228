/*
 * Mutable result holder. Only a non-null exception marks an error, so a response can hold both a
 * result and an exception, and hasErr then reports true.
 */
package com.vellelia.yes.mid.server;

/**
 * 服务调用的结果。
 */
public class ServiceResponse implements IServiceResponse {
	private Object result = null;

	private Throwable exception = null;

	@Override
	public void setResult(Object result) {
		this.result = result;
	}

	@Override
	public Object getResult() {
		return result;
	}

	@Override
	public void setException(Throwable e) {
		this.exception = e;
	}

	@Override
	public Throwable getException() {
		return exception;
	}

	@Override
	public boolean hasErr() {
		return exception != null;
	}
}
