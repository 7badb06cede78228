package com.vellelia.yes.mid.session;

import com.vellelia.yigo.mid.base.SessionException;
import com.vellelia.yigo.struct.env.Env;
import com.vellelia.yigo.tools.ve.VE;

import java.util.Date;

/**
 * Checks that the client of a call has a live session and keeps it alive. Otherwise it
 * throws SessionException 3 (kicked off by a login elsewhere), 6 (timed out) or 2 (none).
 */
public class DefaultSessionCheck {

	public void check(VE ve, Env env) throws Throwable {
		String clientID = env.getClientID();
		ISessionInfoProvider provider = SessionInfoProviderHolder.getProvider(env.getMode());
		ISessionInfoMap map = provider == null ? null : provider.getSessionInfoMap();
		ISessionInfo info = map == null || clientID == null ? null : map.get(clientID);
		if (info != null && map.isExpired(info)) {
			map.remove(clientID);
			overtime(clientID, info);
			info = null;
		}
		if (info == null) {
			int code = 2;
			if (clientID != null && KickClientIDSet.getInstance().contains(clientID)) {
				KickClientIDSet.getInstance().remove(clientID);
				code = 3;
			} else if (clientID != null && SessionInfoProviderHolder.getOvertimeProvider() != null
					&& SessionInfoProviderHolder.getOvertimeProvider().getSessionInfoMap().get(clientID) != null) {
				SessionInfoProviderHolder.getOvertimeProvider().getSessionInfoMap().remove(clientID);
				code = 6;
			}
			throw new SessionException(code, SessionException.formatMessage(env, code));
		}
		info.setLastActiveTime(new Date());
		map.put(clientID, info);
	}

	/** Keeps an expired session in the overtime map, so that its client is told it timed out. */
	public static void overtime(String clientID, ISessionInfo info) {
		ISessionInfoProvider overtime = SessionInfoProviderHolder.getOvertimeProvider();
		if (overtime != null) {
			info.setLastActiveTime(new Date());
			overtime.getSessionInfoMap().put(clientID, info);
		}
	}
}
