package com.vellelia.yes.mid.auth;

import com.vellelia.yes.mid.auth.cache.SessionInfo;
import com.vellelia.yes.mid.session.ISessionInfo;
import com.vellelia.yes.mid.session.ISessionInfoMap;
import com.vellelia.yes.mid.session.ISessionInfoProvider;
import com.vellelia.yes.mid.session.SessionInfoProviderHolder;

import java.util.Date;

/** Helpers of login and logout for the session records around a session. */
public class LoginUtil {

	/** Parameter of a temporary session counting its failed logins. */
	public static final String LOGIN_FAILED_COUNT = "LoginFailedCount";

	/** Key of the operator in the operator-to-client cache. */
	public static String getKickKey(Long operatorID) {
		return String.valueOf(operatorID);
	}

	/**
	 * Drops what the server keeps of an ended session besides the session itself: its
	 * overtime record, so that the client is not told later that it timed out.
	 */
	public static void removeSessionViewInfo(String clientID) {
		ISessionInfoProvider overtime = SessionInfoProviderHolder.getOvertimeProvider();
		if (clientID != null && overtime != null)
			overtime.getSessionInfoMap().remove(clientID);
	}

	/** Drops the temporary session a client held before it logged in. */
	public static void removeTempSessionInfo(String tmpClientID) {
		ISessionInfoProvider temp = SessionInfoProviderHolder.getTempProvider();
		if (tmpClientID != null && !tmpClientID.isEmpty() && temp != null)
			temp.getSessionInfoMap().remove(tmpClientID);
	}

	/** Counts a failed login on the temporary session of the client. */
	public static void recordLoginFailed(String tmpClientID) {
		ISessionInfo info = getTempSessionInfo(tmpClientID, false);
		if (info != null) {
			Object failed = info.getSessionParas().get(LOGIN_FAILED_COUNT);
			int count = failed instanceof Number ? ((Number) failed).intValue() : 0;
			info.getSessionParas().put(LOGIN_FAILED_COUNT, count + 1);
			saveTempSessionInfo(tmpClientID, info);
		}
	}

	/** The temporary session of a client; with create, a new one when it has none. */
	public static ISessionInfo getTempSessionInfo(String tmpClientID, boolean create) {
		ISessionInfoProvider temp = SessionInfoProviderHolder.getTempProvider();
		if (tmpClientID == null || tmpClientID.isEmpty() || temp == null)
			return null;
		ISessionInfoMap map = temp.getSessionInfoMap();
		ISessionInfo info = map.get(tmpClientID);
		if (info == null && create) {
			SessionInfo newInfo = new SessionInfo();
			newInfo.setClientID(tmpClientID);
			newInfo.setLoginTime(new Date());
			newInfo.setLastActiveTime(new Date());
			map.put(tmpClientID, newInfo);
			info = newInfo;
		}
		return info;
	}

	/** Stores the temporary session of a client again, so that a change of it is kept. */
	public static void saveTempSessionInfo(String tmpClientID, ISessionInfo info) {
		SessionInfoProviderHolder.getTempProvider().getSessionInfoMap().put(tmpClientID, info);
	}

	/** Puts a parameter into the temporary session of a client (made when it has none) and stores it. */
	public static void putTempSessionPara(String tmpClientID, String key, Object value) {
		ISessionInfo info = getTempSessionInfo(tmpClientID, true);
		info.getSessionParas().put(key, value);
		saveTempSessionInfo(tmpClientID, info);
	}

	/** Removes a parameter from the temporary session info of a client, stores the session and returns the value. */
	public static Object takeTempSessionPara(String tmpClientID, ISessionInfo info, String key) {
		Object value = info.getSessionParas().remove(key);
		saveTempSessionInfo(tmpClientID, info);
		return value;
	}
}
