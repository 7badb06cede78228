/*
 * Holds one process-wide ISchemaCheckFactory in a static field; getInstance returns null until
 * setInstance has been called.
 */
package com.vellelia.yigo.mid.schemamgr;

/**
 * 全局的表结构检查工厂。
 */
public class SchemaCheckFactory {
	private static ISchemaCheckFactory instance = null;

	public static ISchemaCheckFactory getInstance() {
		return instance;
	}

	public static void setInstance(ISchemaCheckFactory factory) {
		instance = factory;
	}
}
