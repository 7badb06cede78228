package com.vellelia.yes.mid.cmd;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yigo.mid.base.IServiceContext;

/**
 * 服务的一个命令。命令表里放原型，每次调用用 newInstance() 的新实例：先 dealArguments，再 doCmd。
 */
public interface IServiceCmd<C extends IServiceContext> {
	public void dealArguments(C context, StringHashMap<Object> args) throws Throwable;

	public Object doCmd(C context) throws Throwable;

	public IServiceCmd<C> newInstance();

	public String getCmd();

	/** 调用前是否须检查服务权限(服务的 checkSecurity 查)；缺省不须 */
	public default boolean getNeedServiceRight() {
		return false;
	}
}
