/*
 * Hands a one-time challenge to a client that is not yet logged in. doCmd makes a random text and
 * stores it under UserCertificates.CERTIFICATE_TEXT in the temporary session, and CheckCertificate
 * later takes it out to verify the client's signature over it.
 */
package com.vellelia.yes.mid.certificate.cmd;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yes.mid.auth.LoginUtil;
import com.vellelia.yes.mid.certificate.utils.UserCertificates;
import com.vellelia.yes.mid.cmd.DefaultServiceCmd;
import com.vellelia.yes.mid.cmd.IServiceCmd;
import com.vellelia.yigo.mid.base.DefaultContext;

import java.util.UUID;

import org.json.JSONObject;

/**
 * A new random text for the temporary client (argument tmpclientid) to sign with its
 * certificate, kept in its temporary session for CheckCertificate; returns {text}.
 */
public class CreateTextForCheckCertificateCmd extends DefaultServiceCmd {

	@Override
	public void dealArguments(DefaultContext context, StringHashMap<Object> args) throws Throwable {
	}

	@Override
	public Object doCmd(DefaultContext context) throws Throwable {
		String tmpClientID = requireTempClientID(context);
		// A random UUID plus the current milliseconds, in the form uuid-millis, so texts from
		// separate calls differ.
		String text = UUID.randomUUID().toString() + "-" + System.currentTimeMillis();
		LoginUtil.putTempSessionPara(tmpClientID, UserCertificates.CERTIFICATE_TEXT, text);
		JSONObject result = new JSONObject();
		result.put("text", text);
		return result;
	}

	public IServiceCmd<DefaultContext> newInstance() {
		return new CreateTextForCheckCertificateCmd();
	}

	@Override
	public String getCmd() {
		return "CreateTextForCheckCertificate";
	}
}
