package com.vellelia.yigo.meta.factory;

/**
 * Holder of the metadata factory of the running server (set at start-up).
 */
public class MetaFactory {

	private static volatile IMetaFactory globalInstance = null;

	public static IMetaFactory getGlobalInstance() {
		return globalInstance;
	}

	public static void setGlobalInstance(IMetaFactory metaFactory) {
		globalInstance = metaFactory;
	}
}
