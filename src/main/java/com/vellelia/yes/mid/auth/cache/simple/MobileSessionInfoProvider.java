/*
 * A session provider whose sessions live in their own cache, Yes_Session_Mobile.
 */
package com.vellelia.yes.mid.auth.cache.simple;

/** The mobile sessions. */
public class MobileSessionInfoProvider extends SimpleSessionInfoProvider {

	public MobileSessionInfoProvider() {
		super("Yes_Session_Mobile");
	}
}
