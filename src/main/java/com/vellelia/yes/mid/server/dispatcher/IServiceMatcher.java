/*
 * Looks up a dispatcher by service signature; the factory treats null as no match.
 */
package com.vellelia.yes.mid.server.dispatcher;

/**
 * 服务匹配器，通过实现此接口可以达到自定义服务调用分发的目的。
 * 
 */
public interface IServiceMatcher {

  public IServiceDispatcher find(String servicekey) throws Throwable;

}
