/*
 * Contract for one step that acts on a DefaultContext and may throw any Throwable.
 */
package com.vellelia.yigo.mid.service;

import com.vellelia.yigo.mid.base.DefaultContext;

/**
 * 登录等服务过程中按设置插入的处理。
 */
public interface IServiceProcess {
	public void process(DefaultContext context) throws Throwable;
}
