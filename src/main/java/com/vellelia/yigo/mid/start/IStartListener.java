/*
 * Callback contract run with a DefaultContext; any Throwable it throws reaches its caller.
 */
package com.vellelia.yigo.mid.start;

import com.vellelia.yigo.mid.base.DefaultContext;

/**
 * 中间层启动完成时调用的监听（由解决方案扩展 StartListener 配置）。
 */
public interface IStartListener {
	public void invoke(DefaultContext context) throws Throwable;
}
