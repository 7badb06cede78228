package com.vellelia.yigo.parser;

/**
 * 公式计算的上下文（界面的 ViewEvalContext、应用的 AppEvalContext、中间层的 BaseContext）；
 * 函数实现 IFunImpl 收到的就是它，各自转换成自己的上下文类型。
 */
public interface IEvalContext {
}
