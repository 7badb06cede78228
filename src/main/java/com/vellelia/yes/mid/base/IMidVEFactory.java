/*
 * DefaultMidVEFactory builds its MidVE from the global meta factory.
 */
package com.vellelia.yes.mid.base;

/**
 * 为每次服务调用建立中间层运行环境。
 */
public interface IMidVEFactory {
	public MidVE createVE() throws Throwable;
}
