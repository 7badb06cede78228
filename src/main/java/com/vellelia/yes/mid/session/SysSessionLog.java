/*
 * Writes session events as info-level lines through LogSvr. Nothing is written to the database.
 */
package com.vellelia.yes.mid.session;

import com.vellelia.yes.common.log.LogSvr;
import com.vellelia.yes.mid.auth.cache.SessionInfo;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.struct.env.Env;

/** Writes session events to the server log. */
public class SysSessionLog implements ISessionLog {

	public void logLogin(DefaultContext context, SessionInfo sessionInfo) {
		// Operator, client, mode and IP all come from sessionInfo; the context is not read.
		LogSvr.getInstance().info("login: operator " + sessionInfo.getOperatorID() + ", client "
				+ sessionInfo.getClientID() + ", mode " + sessionInfo.getMode() + ", ip " + sessionInfo.getIP());
	}

	public void logLogout(DefaultContext context) {
		Env env = context.getEnv();
		// Logout takes operator and client from the context's Env.
		LogSvr.getInstance().info("logout: operator " + env.getUserID() + ", client " + env.getClientID());
	}

	public void logErr(DefaultContext context, int code, String message) {
		Env env = context.getEnv();
		LogSvr.getInstance().info("login failed (" + code + "): client " + env.getClientID() + ", ip "
				+ env.getClientIP() + (message == null || message.isEmpty() ? "" : ", " + message));
	}

	/**
	 * logLock and logUnlock are not part of ISessionLog, so callers need a SysSessionLog reference
	 * to reach them.
	 */
	public void logLock(DefaultContext context, long operatorID, int mode) {
		LogSvr.getInstance().info("account locked: operator " + operatorID + ", mode " + mode);
	}

	public void logUnlock(DefaultContext context, long operatorID, int mode) {
		LogSvr.getInstance().info("account unlocked: operator " + operatorID + ", mode " + mode);
	}
}
