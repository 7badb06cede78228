package com.vellelia.yes.mid.session;

import com.vellelia.yigo.session.SessionUtils;

/**
 * The session providers set at start-up: PC (simple), mobile, temporary (before login)
 * and overtime (sessions that expired, kept to tell their clients so).
 */
public class SessionInfoProviderHolder {

	private static ISessionInfoProvider simple = null;
	private static ISessionInfoProvider mobile = null;
	private static ISessionInfoProvider temp = null;
	private static ISessionInfoProvider overtime = null;

	/** The provider of a login mode: 2 mobile, any other the PC one. */
	public static ISessionInfoProvider getProvider(int mode) {
		return mode == SessionUtils.LOGIN_MODE_MOBILE ? mobile : simple;
	}

	public static ISessionInfoProvider getSimpleProvider() {
		return simple;
	}

	public static ISessionInfoProvider getMobileProvider() {
		return mobile;
	}

	public static ISessionInfoProvider getTempProvider() {
		return temp;
	}

	public static ISessionInfoProvider getOvertimeProvider() {
		return overtime;
	}

	public static void setSimpleInstance(ISessionInfoProvider provider) {
		simple = provider;
	}

	public static void setMobileInstance(ISessionInfoProvider provider) {
		mobile = provider;
	}

	public static void setTempInstance(ISessionInfoProvider provider) {
		temp = provider;
	}

	public static void setOvertimeInstance(ISessionInfoProvider provider) {
		overtime = provider;
	}
}
