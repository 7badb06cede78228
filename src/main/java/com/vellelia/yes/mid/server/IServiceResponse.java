/*
 * Holds either the result or the throwable of a service call; hasErr tells the caller which one to
 * use.
 */
package com.vellelia.yes.mid.server;

/**
 * 服务调用的结果：返回值或异常。
 */
public interface IServiceResponse {
	public void setResult(Object result);

	public Object getResult();

	public void setException(Throwable e);

	public Throwable getException();

	public boolean hasErr();
}
