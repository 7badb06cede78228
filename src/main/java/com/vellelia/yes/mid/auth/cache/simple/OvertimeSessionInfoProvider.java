package com.vellelia.yes.mid.auth.cache.simple;

/** The sessions that expired, kept one timeout long to tell their clients so. */
public class OvertimeSessionInfoProvider extends SimpleSessionInfoProvider {

	public OvertimeSessionInfoProvider() {
		super("Yes_Session_Overtime");
	}
}
