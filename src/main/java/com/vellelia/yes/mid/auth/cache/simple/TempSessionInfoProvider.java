package com.vellelia.yes.mid.auth.cache.simple;

/** The temporary sessions a client holds before it logs in (validate code, ticket, failed logins). */
public class TempSessionInfoProvider extends SimpleSessionInfoProvider {

	public TempSessionInfoProvider() {
		super("Yes_Session_Temp");
	}
}
