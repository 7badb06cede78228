package com.vellelia.yes.common.util;

public class ReflectUtil {

	/** Creates an instance of the named class through its public no-argument constructor. */
	public static Object newInstance(String className) throws Throwable {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		Class<?> clazz = loader != null ? Class.forName(className.trim(), true, loader) : Class.forName(className.trim());
		return clazz.getDeclaredConstructor().newInstance();
	}
}
