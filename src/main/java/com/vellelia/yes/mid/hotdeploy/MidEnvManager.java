package com.vellelia.yes.mid.hotdeploy;

import com.vellelia.yes.common.util.ReflectUtil;
import com.vellelia.yes.mid.base.CoreSetting;
import com.vellelia.yes.mid.base.MidGlobalEnv;
import com.vellelia.yes.mid.meta.MidMetaFactory;
import com.vellelia.yes.tools.env.ResolverProfile;
import com.vellelia.yigo.meta.factory.FileMetaResolverFactory;
import com.vellelia.yigo.meta.factory.IMetaResolverFactory;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按 CoreSetting 的解决方案设置装载元数据，建立全局环境（版本从 1 起，每次 init 加 1）。
 */
public class MidEnvManager {
	private static int versionSeed = 0;

	private MidGlobalEnv env = null;

	public void init() throws Throwable {
		CoreSetting setting = CoreSetting.getInstance();
		ClassLoader loader = newPluginsClassLoader(setting.getPluginsSourcePath());
		List<ResolverProfile> profiles = setting.getSolutions();
		MidMetaFactory metaFactory;
		if (profiles == null || profiles.isEmpty()) {
			IMetaResolverFactory factory = new FileMetaResolverFactory(setting.getSolutionPath());
			metaFactory = new MidMetaFactory(factory);
			metaFactory.preLoadSolution(factory);
			metaFactory.loadSolution(factory, false, true, false);
		} else {
			ResolverProfile primary = profiles.get(0);
			for (ResolverProfile profile : profiles) {
				if (profile.isPrimary()) {
					primary = profile;
					break;
				}
			}
			IMetaResolverFactory primaryFactory = newResolverFactory(primary, setting, loader);
			metaFactory = new MidMetaFactory(primaryFactory);
			metaFactory.preLoadSolution(primaryFactory);
			if (profiles.size() == 1) {
				metaFactory.loadSolution(primaryFactory, false, true, false);
			} else {
				// 主解决方案先装设置，再装其它解决方案，最后扫描主解决方案的项目
				metaFactory.loadSolution(primaryFactory, true, true, false);
				for (ResolverProfile profile : profiles) {
					if (profile != primary) {
						IMetaResolverFactory factory = newResolverFactory(profile, setting, loader);
						metaFactory.preLoadSolution(factory);
						metaFactory.loadSolution(factory, true, false, false);
					}
				}
				metaFactory.loadSolution(primaryFactory, true, true, true);
			}
		}
		env = new MidGlobalEnv(metaFactory, loader, ++versionSeed);
	}

	public MidGlobalEnv getEnv() {
		return env;
	}

	private static IMetaResolverFactory newResolverFactory(ResolverProfile profile, CoreSetting setting, ClassLoader loader) throws Throwable {
		String path = profile.getPara("SOLUTIONPATH");
		if (path == null || path.isEmpty()) {
			path = setting.getSolutionPath();
		}
		String impl = profile.getImpl();
		if (impl == null || impl.isEmpty()) {
			return new FileMetaResolverFactory(path);
		}
		IMetaResolverFactory factory = (IMetaResolverFactory) ReflectUtil.newInstance(impl);
		try {
			Method m = factory.getClass().getMethod("initParas", Map.class);
			Map<String, Object> paras = new HashMap<String, Object>();
			paras.put("SOLUTIONPATH", path);
			m.invoke(factory, paras);
		} catch (NoSuchMethodException e) {
			// 不需要参数的实现
		}
		return factory;
	}

	private static ClassLoader newPluginsClassLoader(String pluginsPath) throws Throwable {
		ClassLoader parent = MidEnvManager.class.getClassLoader();
		File dir = pluginsPath == null ? null : new File(pluginsPath);
		if (dir == null || !dir.isDirectory()) {
			return parent;
		}
		List<URL> urls = new ArrayList<URL>();
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.getName().endsWith(".jar")) {
					urls.add(f.toURI().toURL());
				}
			}
		}
		return urls.isEmpty() ? parent : new URLClassLoader(urls.toArray(new URL[0]), parent);
	}
}
