/*
 * Contract for running one service request, writing its outcome into the given response, plus
 * key-value string settings.
 */
package com.vellelia.yes.mid.server.dispatcher;

import com.vellelia.yes.mid.server.IServiceRequest;
import com.vellelia.yes.mid.server.IServiceResponse;

/**
 * 服务调用的分发器
 * 
 */
public interface IServiceDispatcher {

  public void processService(IServiceRequest sreq, IServiceResponse sres) throws Throwable;

  void setUserData(String key, String value);
}
