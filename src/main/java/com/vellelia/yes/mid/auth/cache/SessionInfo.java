/*
 * A serializable record of one client session: who is logged in (operator, user operator, guest
 * user, roles), from where (client ID, IP, cluster), when (login and last activity), and with
 * which ticket and extra parameters. Being Serializable lets a session cache store it.
 * SimpleSessionInfoMap reads getLastActiveTime, falling back to getLoginTime, to decide whether
 * the session has expired.
 */
package com.vellelia.yes.mid.auth.cache;

import com.vellelia.yes.mid.session.ISessionInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SessionInfo implements ISessionInfo, Serializable {
	private static final long serialVersionUID = 1L;

	private String clientID = null;
	private String ip = null;
	/**
	 * The IDs start at -1 until their setters run; the boxed Long setters also accept null.
	 */
	private Long operatorID = -1L;
	private Long userOperatorID = -1L;
	private Long guestUserID = -1L;
	private int mode = 1;
	private Map<String, Object> sessionParas = null;
	private Long clusterID = -1L;
	private Date loginTime = null;
	/**
	 * Null until set. The expiry check then falls back to loginTime, and a session with both times
	 * null never expires in SimpleSessionInfoMap.
	 */
	private Date lastActiveTime = null;
	private long ticketID = -1L;
	private List<Long> roleIDList = null;

	public String getClientID() {
		return clientID;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public String getIP() {
		return ip;
	}

	public void setIP(String ip) {
		this.ip = ip;
	}

	public Long getOperatorID() {
		return operatorID;
	}

	public void setOperatorID(Long operatorID) {
		this.operatorID = operatorID;
	}

	public Long getUserOperatorID() {
		return userOperatorID;
	}

	public void setUserOperatorID(Long userOperatorID) {
		this.userOperatorID = userOperatorID;
	}

	public Long getGuestUserID() {
		return guestUserID;
	}

	public void setGuestUserID(Long guestUserID) {
		this.guestUserID = guestUserID;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public Map<String, Object> getSessionParas() {
		// Created empty on first read, so callers can put parameters without a null check;
		// setSessionParas(null) makes the next read create a new, empty map.
		if (sessionParas == null)
			sessionParas = new HashMap<String, Object>();
		return sessionParas;
	}

	public void setSessionParas(Map<String, Object> sessionParas) {
		this.sessionParas = sessionParas;
	}

	public Long getClusterID() {
		return clusterID;
	}

	public void setClusterID(Long clusterID) {
		this.clusterID = clusterID;
	}

	public Date getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(Date loginTime) {
		this.loginTime = loginTime;
	}

	public Date getLastActiveTime() {
		return lastActiveTime;
	}

	public void setLastActiveTime(Date lastActiveTime) {
		this.lastActiveTime = lastActiveTime;
	}

	public long getTicketID() {
		return ticketID;
	}

	public void setTicketID(long ticketID) {
		this.ticketID = ticketID;
	}

	public List<Long> getRoleIDList() {
		// Like getSessionParas, an absent list is created empty on first read and returned, so
		// additions through it are kept.
		if (roleIDList == null)
			roleIDList = new ArrayList<Long>();
		return roleIDList;
	}

	public void setRoleIDList(List<Long> roleIDList) {
		this.roleIDList = roleIDList;
	}
}
