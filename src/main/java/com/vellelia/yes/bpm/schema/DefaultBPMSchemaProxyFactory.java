package com.vellelia.yes.bpm.schema;

/**
 * 缺省的工作流结构代理工厂。
 */
public class DefaultBPMSchemaProxyFactory extends BPMSchemaProxyFactory {
}
