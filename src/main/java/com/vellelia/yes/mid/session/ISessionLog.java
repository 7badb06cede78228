/*
 * Sink for session events: successful logins, logouts and rejected logins.
 */
package com.vellelia.yes.mid.session;

import com.vellelia.yes.mid.auth.cache.SessionInfo;
import com.vellelia.yigo.mid.base.DefaultContext;

/** Records logins, logouts and login errors. */
public interface ISessionLog {

	void logLogin(DefaultContext context, SessionInfo sessionInfo);

	void logLogout(DefaultContext context);

	/**
	 * The message may be null or empty; SysSessionLog appends it only when it has text.
	 */
	void logErr(DefaultContext context, int code, String message);
}
