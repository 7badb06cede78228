package com.vellelia.yes.mid.session;

import java.util.List;

/** The sessions of one kind (PC, mobile, temporary, overtime) by client ID. */
public interface ISessionInfoMap {

	ISessionInfo get(String clientID);

	void put(String clientID, ISessionInfo info);

	void remove(String clientID);

	int size();

	/** Idle time in seconds after which a session expires; 0 or less: never. */
	void setTimeout(long seconds);

	/** Whether the session has been idle longer than the timeout. */
	boolean isExpired(ISessionInfo info);

	/** Removes the expired sessions and returns them. */
	List<ISessionInfo> evictExpired();
}
