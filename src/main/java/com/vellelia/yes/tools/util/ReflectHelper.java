package com.vellelia.yes.tools.util;

import com.vellelia.yes.common.util.ReflectUtil;
import com.vellelia.yigo.tools.ve.VE;

public class ReflectHelper {

	/**
	 * Creates an instance of the named class for the given environment (which may be null); classes are
	 * looked up on the application class path.
	 */
	public static Object newInstance(VE ve, String className) throws Throwable {
		return ReflectUtil.newInstance(className);
	}

	/** Creates an instance of the named class through the given loader (the plugins loader), if any. */
	public static Object newInstanceByClassLoader(ClassLoader loader, String className) throws Throwable {
		if (loader == null) {
			return ReflectUtil.newInstance(className);
		}
		return Class.forName(className.trim(), true, loader).getDeclaredConstructor().newInstance();
	}
}
