package com.vellelia.yes.mid.session;

import java.util.Date;
import java.util.List;
import java.util.Map;

/** What the server keeps of a client's session (also of a temporary, pre-login one). */
public interface ISessionInfo {

	String getClientID();

	String getIP();

	Long getOperatorID();

	Long getUserOperatorID();

	/** The guest user of a guest login, -1 for others. */
	Long getGuestUserID();

	int getMode();

	/** The session parameters; a live map. */
	Map<String, Object> getSessionParas();

	Long getClusterID();

	void setClusterID(Long clusterID);

	Date getLoginTime();

	Date getLastActiveTime();

	void setLastActiveTime(Date time);

	long getTicketID();

	void setTicketID(long ticketID);

	/** The operator's roles; a live list. */
	List<Long> getRoleIDList();
}
