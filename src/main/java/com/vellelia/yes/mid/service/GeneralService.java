package com.vellelia.yes.mid.service;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yes.mid.base.IMidVEFactory;
import com.vellelia.yes.mid.base.IServiceEnvData;
import com.vellelia.yes.mid.cmd.IServiceCmd;
import com.vellelia.yes.mid.servicerights.DefaultServiceRightCheckerFactory;
import com.vellelia.yes.mid.session.DefaultSessionCheck;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.base.IServiceContext;
import com.vellelia.yigo.mid.base.MidCoreException;
import com.vellelia.yigo.mid.service.IServiceProvider;
import com.vellelia.yigo.mid.service.ServiceRightCheckerFactory;

import java.util.Map;

/**
 * 以命令表实现的服务：命令名找到命令原型，新实例处理参数后执行。缺省要求已登录的会话。
 */
public abstract class GeneralService<C extends IServiceContext> implements IServiceProvider<C> {

	/**
	 * 用服务的命令表 {命令名, 命令原型} 填 map；每个命令以原名和小写名各登记一次，
	 * 按原名查找的和按小写名查找的服务共用一张表。
	 */
	public static void initPrototype(Map<String, IServiceCmd<?>> map, GeneralService<?> service) {
		for (Object[] row : service.getCmdImplTable()) {
			String name = (String) row[0];
			IServiceCmd<?> cmd = (IServiceCmd<?>) row[1];
			map.put(name, cmd);
			map.put(name.toLowerCase(), cmd);
		}
	}

	protected abstract Object[][] getCmdImplTable();

	/** 命令表里没有的命令用的实现，没有时为 null */
	protected abstract IServiceCmd<C> getDefaultImpl();

	public abstract IServiceCmd<C> getPrototype(C context, String cmd);

	@SuppressWarnings("unchecked")
	@Override
	public C newServiceContext(IMidVEFactory veFactory) throws Throwable {
		return (C) new DefaultContext(veFactory.createVE());
	}

	@Override
	public String getServiceId(C context, String cmd, StringHashMap<Object> args) throws Throwable {
		return getServiceName() + "." + cmd;
	}

	@Override
	public void dealWithEnv(C context, String cmd, IServiceEnvData data) throws Throwable {
	}

	@Override
	public void preProcess(C context, String cmd, StringHashMap<Object> args) throws Throwable {
	}

	/** 要求已登录的会话；须检查服务权限的命令还要求操作员有这个服务(服务ID见 getServiceId)的权限 */
	@Override
	public void checkSecurity(C context, String cmd, StringHashMap<Object> args) throws Throwable {
		new DefaultSessionCheck().check(context.getVE(), context.getVE().getEnv());
		IServiceCmd<C> prototype = cmd == null ? null : getPrototype(context, cmd);
		if (prototype != null && prototype.getNeedServiceRight()) {
			String serviceID = getServiceId(context, cmd, args);
			if (!((DefaultServiceRightCheckerFactory) ServiceRightCheckerFactory.getInstance()).check((DefaultContext) context, serviceID)) {
				throw new MidCoreException(18, MidCoreException.formatMessage(context.getVE().getEnv(), 18, serviceID));
			}
		}
	}

	@Override
	public Object process(C context, String cmd, StringHashMap<Object> args) throws Throwable {
		IServiceCmd<C> prototype = cmd == null ? null : getPrototype(context, cmd);
		if (prototype == null) {
			prototype = getDefaultImpl();
		}
		if (prototype == null) {
			throw new MidCoreException(60, MidCoreException.formatMessage(context.getVE().getEnv(), 60, cmd, getServiceName()));
		}
		IServiceCmd<C> instance = prototype.newInstance();
		instance.dealArguments(context, args);
		return instance.doCmd(context);
	}

	@Override
	public void dealWithResult(C context, String cmd, Object result) throws Throwable {
	}

	@Override
	public void postProcess(C context, String cmd, StringHashMap<Object> args) throws Throwable {
	}
}
