/*
 * Carries the data of a guest login as plain mutable fields, with getters and setters that do no
 * checks.
 */
package com.vellelia.yigo.mid.auth;

import java.util.Map;

/** What a guest login carries. */
public class GuestLoginInfo {
	private String user = null;
	private String password = null;
	/**
	 * Mode is 1 unless a caller sets another value.
	 */
	private int mode = 1;
	private Map<String, Object> paras = null;
	/**
	 * The temporary client ID starts as an empty string, while user, password, paras and
	 * clientSignedStr start as null.
	 */
	private String tmpClientID = "";
	private String clientSignedStr = null;
	/**
	 * Zero until a ticket ID is set.
	 */
	private long ticketID = 0;

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public Map<String, Object> getParas() {
		return paras;
	}

	public void setParas(Map<String, Object> paras) {
		this.paras = paras;
	}

	public String getTmpClientID() {
		return tmpClientID;
	}

	public void setTmpClientID(String tmpClientID) {
		this.tmpClientID = tmpClientID;
	}

	public String getClientSignedStr() {
		return clientSignedStr;
	}

	public void setClientSignedStr(String clientSignedStr) {
		this.clientSignedStr = clientSignedStr;
	}

	public long getTicketID() {
		return ticketID;
	}

	public void setTicketID(long ticketID) {
		this.ticketID = ticketID;
	}
}
