/*
 * Contract for the context of one service call: it gives the call's VE and ends its database
 * transaction by commit, rollback or close.
 */
package com.vellelia.yigo.mid.base;

import com.vellelia.yigo.tools.ve.VE;

/**
 * 一次服务调用的上下文：运行环境与数据库事务。
 */
public interface IServiceContext {
	public VE getVE();

	public void commit() throws Throwable;

	public void rollback() throws Throwable;

	/** 结束上下文：未提交的修改回滚，释放连接 */
	public void close() throws Throwable;
}
