package com.vellelia.yes.mid.session;

import com.vellelia.yes.mid.auth.LoginUtil;
import com.vellelia.yigo.mid.base.CertificateException;

import java.security.SecureRandom;

/** The login ticket of a temporary (pre-login) client; validate level 6 requires it. */
public class SessionTicketidRecorder {

	private static final SecureRandom random = new SecureRandom();

	/** A new ticket for the temporary client, replacing its former one. */
	public static int createTicketID(String tmpClientID) {
		ISessionInfo info = LoginUtil.getTempSessionInfo(tmpClientID, true);
		int ticketID = random.nextInt(Integer.MAX_VALUE - 1) + 1;
		info.setTicketID(ticketID);
		LoginUtil.saveTempSessionInfo(tmpClientID, info);
		return ticketID;
	}

	/** The ticket of the temporary client; a client without one cannot connect. */
	public static long getTicketID(String tmpClientID) throws CertificateException {
		ISessionInfo info = LoginUtil.getTempSessionInfo(tmpClientID, false);
		if (info == null || info.getTicketID() <= 0)
			throw new CertificateException(8, "Error connect!");
		return info.getTicketID();
	}
}
