/*
 * Keeps a single untyped global object; callers must cast what getInstance returns, which is null
 * until set.
 */
package com.vellelia.yigo.mid.service;

/**
 * 全局的服务权限检查器工厂。
 */
public class ServiceRightCheckerFactory {
	private static Object instance = null;

	public static Object getInstance() {
		return instance;
	}

	public static void setInstance(Object factory) {
		instance = factory;
	}
}
