/*
 * Gives access to the VE its implementer holds.
 */
package com.vellelia.yigo.tools.ve;

/**
 * 持有运行环境的对象（如表单）。
 */
public interface IVEHost {
	public VE getVE();
}
