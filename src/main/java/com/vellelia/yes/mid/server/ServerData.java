/*
 * Pairs one service request with its response for passing to a service. Both are fixed at
 * construction and are not checked for null.
 */
package com.vellelia.yes.mid.server;

import com.vellelia.yes.mid.base.IServiceEnvData;

/**
 * 交给服务的请求与响应。
 */
public class ServerData implements IServiceEnvData {
	private IServiceRequest request = null;

	private IServiceResponse response = null;

	public ServerData(IServiceRequest request, IServiceResponse response) {
		this.request = request;
		this.response = response;
	}

	public IServiceRequest getRequest() {
		return request;
	}

	public IServiceResponse getResponse() {
		return response;
	}
}
