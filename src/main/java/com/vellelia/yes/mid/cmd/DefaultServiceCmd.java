package com.vellelia.yes.mid.cmd;

import com.vellelia.yigo.mid.base.DefaultContext;

/**
 * 在中间层缺省上下文上执行的命令。
 */
public abstract class DefaultServiceCmd implements IServiceCmd<DefaultContext> {

	/** The temporary client ID (argument tmpclientid) the command needs; an error when there is none. */
	protected String requireTempClientID(DefaultContext context) {
		String tmpClientID = context.getEnv().getTempClientID();
		if (tmpClientID == null || tmpClientID.isEmpty())
			throw new IllegalArgumentException(getCmd() + " needs a tmpclientid");
		return tmpClientID;
	}
}
