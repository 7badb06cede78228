/*
 * Contract for code that produces data from a context. It reads its inputs from the context and
 * returns an Object result.
 */
package com.vellelia.yigo.mid.extend;

import com.vellelia.yigo.mid.base.DefaultContext;

/**
 * 以程序给出数据的处理（如来源类型为程序的数据表），参数在上下文的 Para 中。
 */
public interface IMidProcess {
	public Object process(DefaultContext context) throws Throwable;
}
