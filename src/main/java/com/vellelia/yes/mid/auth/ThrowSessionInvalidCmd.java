/*
 * A service command registered as ThrowSessionInvalid that takes no arguments, keeps no state and
 * always fails with a SessionException of code 2, so every call to doCmd ends in that exception.
 */
package com.vellelia.yes.mid.auth;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yes.mid.cmd.DefaultServiceCmd;
import com.vellelia.yes.mid.cmd.IServiceCmd;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.base.SessionException;

/** Answers with the session-invalid error (code 2), so that the client drops its session. */
public class ThrowSessionInvalidCmd extends DefaultServiceCmd {

	@Override
	public void dealArguments(DefaultContext context, StringHashMap<Object> args) throws Throwable {
	}

	@Override
	public Object doCmd(DefaultContext context) throws Throwable {
		// The message text is built from the same code 2 and the caller's Env.
		throw new SessionException(2, SessionException.formatMessage(context.getEnv(), 2));
	}

	public IServiceCmd<DefaultContext> newInstance() {
		return new ThrowSessionInvalidCmd();
	}

	@Override
	public String getCmd() {
		return "ThrowSessionInvalid";
	}
}
