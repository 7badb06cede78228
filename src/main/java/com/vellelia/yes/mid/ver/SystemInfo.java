/*
 * Returns fixed version and build identifier strings through two static accessors.
 */
package com.vellelia.yes.mid.ver;

public class SystemInfo {
	public static final String getVersion() {
		return "2.0.2sp2";
	}
	public static final String getBuildID() {
		return "20180830";
	}
}
