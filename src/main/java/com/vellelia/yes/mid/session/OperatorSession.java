package com.vellelia.yes.mid.session;

import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.util.ContextBuilder;

/**
 * Account lockout around one login. The lockout map writes on its own connections (a
 * failed login's context is rolled back), so it gets a context of its own here.
 */
class OperatorSession implements IOperatorSession {

	private int mode = 1;

	public void check(ISessionInfo sessionInfo) throws Throwable {
		this.mode = sessionInfo.getMode();
		IAccountLockoutInfoMap map = AccountLockoutInfoProvider.getInstance().getAccountLockoutInfoMap();
		if (map.getAccountLockoutThreshold() <= 0)
			return;
		DefaultContext context = ContextBuilder.create();
		try {
			map.autoUnlock(context, sessionInfo);
			map.check(context, sessionInfo);
		} finally {
			context.close();
		}
	}

	public void log(long operatorID, int operation) throws Throwable {
		IAccountLockoutInfoMap map = AccountLockoutInfoProvider.getInstance().getAccountLockoutInfoMap();
		if (map.getAccountLockoutThreshold() <= 0)
			return;
		DefaultContext context = ContextBuilder.create();
		try {
			map.log(context, operatorID, mode, operation);
		} finally {
			context.close();
		}
	}
}
