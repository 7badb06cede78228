/*
 * Carries the service key given at construction, with no way to change it.
 */
package com.vellelia.yes.mid.server;

/**
 * 一种服务调用协议，以服务键登记。
 */
public class ServiceProtocol {
	private String serviceKey = null;

	public ServiceProtocol(String serviceKey) {
		this.serviceKey = serviceKey;
	}

	public String getServiceKey() {
		return serviceKey;
	}
}
