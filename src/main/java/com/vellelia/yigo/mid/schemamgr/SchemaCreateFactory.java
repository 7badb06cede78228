/*
 * Holds one process-wide ISchemaCreateFactory in a static field; getInstance returns null until
 * setInstance has been called.
 */
package com.vellelia.yigo.mid.schemamgr;

/**
 * 全局的表结构创建工厂。
 */
public class SchemaCreateFactory {
	private static ISchemaCreateFactory instance = null;

	public static ISchemaCreateFactory getInstance() {
		return instance;
	}

	public static void setInstance(ISchemaCreateFactory factory) {
		instance = factory;
	}
}
