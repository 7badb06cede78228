/*
 * Keeps one process-wide factory in a static field; setInstance replaces it, null included.
 */
package com.vellelia.yes.bpm.schema;

/**
 * 全局的工作流结构代理工厂，启动时由 MidSystemInit 设定。
 */
public abstract class BPMSchemaProxyFactory {
	private static BPMSchemaProxyFactory instance = null;

	public static void setInstance(BPMSchemaProxyFactory factory) {
		instance = factory;
	}
}
