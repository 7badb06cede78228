package com.vellelia.yes.mid.session;

/** Operator checks around a login (account lockout). */
public interface IOperatorSession {

	/** Throws when the session's operator may not log in now. */
	void check(ISessionInfo sessionInfo) throws Throwable;

	/** Records a login of the checked session's operator: 0 success, 1 failure. */
	void log(long operatorID, int operation) throws Throwable;
}
