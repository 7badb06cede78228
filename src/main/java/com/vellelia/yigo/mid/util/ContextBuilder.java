/*
 * Builds a DefaultContext on a new VE from DefaultMidVEFactory.createVE, with no request involved;
 * each call creates a separate context.
 */
package com.vellelia.yigo.mid.util;

import com.vellelia.yes.mid.base.DefaultMidVEFactory;
import com.vellelia.yigo.mid.base.DefaultContext;

/**
 * 在服务调用之外（后台任务、单点登录）建立上下文。
 */
public class ContextBuilder {
	/** 在全局元数据上的新上下文，由调用者提交和关闭 */
	public static DefaultContext create() throws Throwable {
		return new DefaultContext(new DefaultMidVEFactory().createVE());
	}
}
