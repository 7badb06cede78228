/*
 * Carries request and client context: identity, session user, roles, locale fields, host and port,
 * cookies and header values. Other environment variables go through the inherited map. Each field
 * is a plain value set and read through its accessors, with no checks or derived values.
 */
package com.vellelia.yigo.struct.env;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yigo.common.i18n.ILocale;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一次请求(或一个客户端)的环境：客户端标识、会话用户、语言与时区、登录方式等。
 * 作为映射保存其余的环境变量(如组织、岗位)，键不分大小写。
 */
public class Env extends StringHashMap<Object> implements ILocale {
	private static final long serialVersionUID = 1L;

	private String clientID;
	private String tempClientID;
	private String clientIP;
	private Long userID;
	private Long guestUserID;
	private String userCode;
	private String userName;
	private Long clusterid;
	/**
	 * Stays null until setRoleIDList is called, and the getter returns the same list instance.
	 */
	private List<Long> roleIDList;
	/**
	 * Stays null until set; callers share the returned map instance.
	 */
	private Map<String, Object> sessionParas;
	// -1: 未指定登录方式
	private int mode = -1;
	private long ticketID;
	private String time;
	private String locale;
	private String language;
	private String country;
	private String timeZone;
	private String host;
	private String port;
	/**
	 * Starts as an empty list, so getCookies is non-null unless setCookies(null) was called.
	 */
	private List<String> cookies = new ArrayList<String>();
	/**
	 * Has no setter; callers fill the map returned by getHeadInfos.
	 */
	private HashMap<String, Object> headInfos = new HashMap<String, Object>();

	public String getClientID() {
		return clientID;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public String getTempClientID() {
		return tempClientID;
	}

	public void setTempClientID(String tempClientID) {
		this.tempClientID = tempClientID;
	}

	public String getClientIP() {
		return clientIP;
	}

	public void setClientIP(String clientIP) {
		this.clientIP = clientIP;
	}

	public Long getUserID() {
		return userID;
	}

	public void setUserID(Long userID) {
		this.userID = userID;
	}

	public Long getGuestUserID() {
		return guestUserID;
	}

	public void setGuestUserID(Long guestUserID) {
		this.guestUserID = guestUserID;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Long getClusterid() {
		return clusterid;
	}

	public void setClusterid(Long clusterid) {
		this.clusterid = clusterid;
	}

	public List<Long> getRoleIDList() {
		return roleIDList;
	}

	public void setRoleIDList(List<Long> roleIDList) {
		this.roleIDList = roleIDList;
	}

	public Map<String, Object> getSessionParas() {
		return sessionParas;
	}

	public void setSessionParas(Map<String, Object> sessionParas) {
		this.sessionParas = sessionParas;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/** 票据号随请求头"ticketid"(整数)传递 */
	public int getTicketID() {
		// The stored long is narrowed to int, so a value inside the int range comes back
		// unchanged.
		return (int) ticketID;
	}

	public void setTicketID(long ticketID) {
		this.ticketID = ticketID;
	}

	public void setTime(String time) {
		this.time = time;
	}

	@Override
	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	/** 请求所到的主机与端口(许可校验用)，未知时为null */
	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public List<String> getCookies() {
		return cookies;
	}

	public void setCookies(List<String> cookies) {
		this.cookies = cookies;
	}

	public HashMap<String, Object> getHeadInfos() {
		return headInfos;
	}
}
