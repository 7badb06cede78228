/*
 * Empty shell: neither class declares any members.
 */
package com.vellelia.yes.bpm;

/**
 * 工作流的中间层公式函数；提供者登记在 MidFunctionImplMap，函数的实现随中间层公式解析器提供。
 */
public class BPMMidFunction {

	public static class BPMMidFunctionProvider {
	}
}
