/*
 * Context built from a parent DefaultContext; it adds nothing of its own, so all behaviour is
 * inherited.
 */
package com.vellelia.yigo.bpm.common;

import com.vellelia.yigo.mid.base.DefaultContext;

/**
 * 工作流引擎运行的上下文：共用调用者的运行环境和数据库事务。
 */
public class BPMContext extends DefaultContext {

	public BPMContext(DefaultContext parent) throws Throwable {
		super(parent);
	}
}
