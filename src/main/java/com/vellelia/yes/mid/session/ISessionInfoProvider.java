/*
 * Supplies one session map. SessionInfoProviderHolder keeps one provider per session kind.
 */
package com.vellelia.yes.mid.session;

public interface ISessionInfoProvider {

	ISessionInfoMap getSessionInfoMap();
}
