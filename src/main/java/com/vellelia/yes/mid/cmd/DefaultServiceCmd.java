package com.vellelia.yes.mid.cmd;

import com.vellelia.yigo.mid.base.DefaultContext;

/**
 * 在中间层缺省上下文上执行的命令。
 */
public abstract class DefaultServiceCmd implements IServiceCmd<DefaultContext> {
}
