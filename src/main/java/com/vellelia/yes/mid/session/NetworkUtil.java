package com.vellelia.yes.mid.session;

import java.net.InetAddress;
import java.net.UnknownHostException;

/** Name and address of this server, for the lock log. */
class NetworkUtil {

	static String getHost() throws UnknownHostException {
		return InetAddress.getLocalHost().getHostName();
	}

	static String getIp() throws UnknownHostException {
		return InetAddress.getLocalHost().getHostAddress();
	}
}
