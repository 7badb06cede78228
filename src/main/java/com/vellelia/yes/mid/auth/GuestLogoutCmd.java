/*
 * Ends the current guest session by removing the records kept for its client ID. These are the
 * session in the mode's provider, the guest user's kick-cache entry when guest kicking is on, the
 * kick set entry, and the overtime record. The logout is then logged.
 */
package com.vellelia.yes.mid.auth;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yes.mid.base.SvrInfo;
import com.vellelia.yes.mid.cmd.DefaultServiceCmd;
import com.vellelia.yes.mid.cmd.IServiceCmd;
import com.vellelia.yes.mid.session.ISessionInfoProvider;
import com.vellelia.yes.mid.session.KickClientIDSet;
import com.vellelia.yes.mid.session.OperatorIDCacheProvider;
import com.vellelia.yes.mid.session.SessionInfoProviderHolder;
import com.vellelia.yes.mid.session.SysSessionLog;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.struct.env.Env;

/**
 * Ends a guest session. Unlike Logout it keeps the operator's kick record (guests share
 * their operator) and drops the guest user's instead.
 */
public class GuestLogoutCmd extends DefaultServiceCmd {

	/**
	 * Takes no arguments; everything comes from the context's Env.
	 */
	@Override
	public void dealArguments(DefaultContext context, StringHashMap<Object> args) throws Throwable {
	}

	@Override
	public Object doCmd(DefaultContext context) throws Throwable {
		Env env = context.getEnv();
		String clientID = env.getClientID();
		ISessionInfoProvider provider = SessionInfoProviderHolder.getProvider(env.getMode());
		// If the mode has no provider, there is no session map to clear, but the remaining records
		// are still removed.
		if (provider != null)
			provider.getSessionInfoMap().remove(clientID);
		if (SvrInfo.guestKick())
			OperatorIDCacheProvider.getCache(env.getMode()).remove(LoginUtil.getKickKey(env.getGuestUserID()));
		KickClientIDSet.getInstance().remove(clientID);
		LoginUtil.removeSessionViewInfo(clientID);
		new SysSessionLog().logLogout(context);
		// Returns true once every step has run without throwing.
		return true;
	}

	public IServiceCmd<DefaultContext> newInstance() {
		return new GuestLogoutCmd();
	}

	@Override
	public String getCmd() {
		return "GuestLogout";
	}
}
