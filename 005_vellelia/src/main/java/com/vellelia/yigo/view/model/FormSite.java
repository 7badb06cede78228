/*
 * Holds a view evaluation callback and the server time zone; both start null and are only set and
 * read through the accessors, with no checks.
 */
package com.vellelia.yigo.view.model;

import java.util.TimeZone;

public class FormSite {

	private IViewEvalCallback evalCallback = null;

	public void setEvalCallback(IViewEvalCallback evalCallback) {
		this.evalCallback = evalCallback;
	}

	public IViewEvalCallback getEvalCallback() {
		return this.evalCallback;
	}
	
	private TimeZone serverTimeZone = null;

	public void setServerTimeZone(TimeZone serverTimeZone) {
		this.serverTimeZone = serverTimeZone;
	}

	public TimeZone getServerTimeZone() {
		return this.serverTimeZone;
	}
}
