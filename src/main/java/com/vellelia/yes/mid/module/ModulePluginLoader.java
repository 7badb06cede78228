package com.vellelia.yes.mid.module;

import com.vellelia.yes.common.log.LogSvr;
import com.vellelia.yes.mid.base.MidGlobalEnv;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.start.IStartListener;

import java.util.Iterator;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;

/**
 * 模块插件的装载者：启动监听（解决方案 Enhance 的 StartListener 指定），创建类路径上
 * META-INF/services/com.vellelia.yes.mid.module.IModulePlugin 列出的每个模块插件；
 * 一个插件失败只记日志，不妨碍其他插件。
 */
public class ModulePluginLoader implements IStartListener {

	@Override
	public void invoke(DefaultContext context) throws Throwable {
		MidGlobalEnv env = MidGlobalEnv.getInstance();
		ClassLoader loader = env == null ? null : env.getPluginsClassLoader();
		Iterator<IModulePlugin> it = ServiceLoader.load(IModulePlugin.class,
				loader != null ? loader : Thread.currentThread().getContextClassLoader()).iterator();
		while (true) {
			try {
				if (!it.hasNext()) {
					break;
				}
				LogSvr.getInstance().info("module plugin " + it.next().getClass().getName());
			} catch (ServiceConfigurationError | LinkageError e) {
				LogSvr.getInstance().error("module plugin failed", e);
			}
		}
	}
}
