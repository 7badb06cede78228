/*
 * Holds the instance last passed to setInstance. Until then getInstance returns null, so setup
 * must call setInstance before DefaultMidVEFactory creates any MidVE.
 */
package com.vellelia.yes.mid.base;

import com.vellelia.yigo.meta.factory.IMetaFactory;

/**
 * 中间层全局环境：元数据工厂、插件类加载器和版本。
 */
public class MidGlobalEnv {
	/**
	 * Static, so one environment is shared by everything loaded with this class.
	 */
	private static MidGlobalEnv instance = null;

	private IMetaFactory metaFactory = null;

	private ClassLoader pluginsClassLoader = null;

	private int version = 0;

	public MidGlobalEnv(IMetaFactory metaFactory, ClassLoader pluginsClassLoader, int version) {
		this.metaFactory = metaFactory;
		this.pluginsClassLoader = pluginsClassLoader;
		this.version = version;
	}

	public static MidGlobalEnv getInstance() {
		return instance;
	}

	public static void setInstance(MidGlobalEnv env) {
		instance = env;
	}

	public IMetaFactory getMetaFactory() {
		return metaFactory;
	}

	public ClassLoader getPluginsClassLoader() {
		return pluginsClassLoader;
	}

	public int getVersion() {
		return version;
	}
}
