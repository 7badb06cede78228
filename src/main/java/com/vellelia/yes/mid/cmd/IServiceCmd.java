/*
 * getCmd names the command. For each call, an instance from newInstance first receives
 * dealArguments and then doCmd, whose return value is the command's result.
 */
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
}
