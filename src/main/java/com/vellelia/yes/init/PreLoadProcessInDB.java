/*
 * load does nothing and returns at once, so no process definitions are loaded.
 */
package com.vellelia.yes.init;

import com.vellelia.yigo.mid.base.DefaultContext;

/**
 * 启动时预装部署在数据库中的流程定义，供流程引擎使用。本项目不带流程引擎，没有要预装的流程。
 */
public class PreLoadProcessInDB {
	public void load(DefaultContext context) throws Throwable {
	}
}
