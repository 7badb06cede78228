/*
 * Generic over its context type C, so every step method receives the kind of context that
 * newServiceContext builds from an IMidVEFactory. Each step also gets the command name, plus the
 * argument map, the environment data or a result object. process is the only step that returns a
 * value.
 */
package com.vellelia.yigo.mid.service;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yes.mid.base.IMidVEFactory;
import com.vellelia.yes.mid.base.IServiceEnvData;
import com.vellelia.yigo.mid.base.IServiceContext;

/**
 * 一个服务：建立上下文，按调用的各步骤处理命令。分发器对每次调用用 newInstance() 得到的新实例。
 */
public interface IServiceProvider<C extends IServiceContext> {
	public String getServiceName();

	/**
	 * ServiceProviderFactory.createService calls this on the registered prototype, so the
	 * registered object acts as a template and each caller gets what this returns.
	 */
	public IServiceProvider<C> newInstance();

	public C newServiceContext(IMidVEFactory veFactory) throws Throwable;

	/** 服务调用的签名，交给 IServiceMatcher 选择分发器 */
	public String getServiceId(C context, String cmd, StringHashMap<Object> args) throws Throwable;

	public void dealWithEnv(C context, String cmd, IServiceEnvData data) throws Throwable;

	public void preProcess(C context, String cmd, StringHashMap<Object> args) throws Throwable;

	public void checkSecurity(C context, String cmd, StringHashMap<Object> args) throws Throwable;

	public Object process(C context, String cmd, StringHashMap<Object> args) throws Throwable;

	public void dealWithResult(C context, String cmd, Object result) throws Throwable;

	public void postProcess(C context, String cmd, StringHashMap<Object> args) throws Throwable;
}
