/*
 * handleTask does nothing, so calling it at any point has no effect.
 */
package com.vellelia.yes.mid.backgroundtask;

import com.vellelia.yigo.mid.base.DefaultContext;

/**
 * 启动最后一步处理的后台任务。本项目的解决方案没有后台任务。
 */
public class BackgroundTask {
	public void handleTask(DefaultContext context) throws Throwable {
	}
}
