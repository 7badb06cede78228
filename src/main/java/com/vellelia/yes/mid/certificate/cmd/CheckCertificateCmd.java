package com.vellelia.yes.mid.certificate.cmd;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yes.mid.auth.LoginUtil;
import com.vellelia.yes.mid.certificate.utils.UserCertificates;
import com.vellelia.yes.mid.cmd.DefaultServiceCmd;
import com.vellelia.yes.mid.cmd.IServiceCmd;
import com.vellelia.yes.mid.session.ISessionInfo;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.mid.base.DefaultContext;

import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Base64;

/**
 * Whether the client signed, with the user's certificate, the text that
 * CreateTextForCheckCertificate gave its temporary session (signature Base64, SHA-256 with
 * the key's algorithm). False when the user has no certificate or it is out of its validity.
 * The text is good for one check. One certificate per user, whatever the login mode.
 */
public class CheckCertificateCmd extends DefaultServiceCmd {

	private long userID = -1;
	private String signed = null;

	public CheckCertificateCmd() {
	}

	public CheckCertificateCmd(long userID, int mode, String signed) {
		this.userID = userID;
		this.signed = signed;
	}

	@Override
	public void dealArguments(DefaultContext context, StringHashMap<Object> args) throws Throwable {
		userID = TypeConvertor.toLong(args.get("userid"));
		signed = TypeConvertor.toString(args.get("signedstr"));
	}

	@Override
	public Object doCmd(DefaultContext context) throws Throwable {
		String tmpClientID = context.getEnv().getTempClientID();
		ISessionInfo info = LoginUtil.getTempSessionInfo(tmpClientID, false);
		if (info == null || signed == null || signed.isEmpty())
			return false;
		Object text = LoginUtil.takeTempSessionPara(tmpClientID, info, UserCertificates.CERTIFICATE_TEXT);
		X509Certificate cert = UserCertificates.load(userID);
		if (text == null || cert == null)
			return false;
		try {
			cert.checkValidity();
			PublicKey key = cert.getPublicKey();
			Signature signature = Signature.getInstance("EC".equals(key.getAlgorithm()) ? "SHA256withECDSA" : "SHA256with" + key.getAlgorithm());
			signature.initVerify(key);
			signature.update(text.toString().getBytes(StandardCharsets.UTF_8));
			return signature.verify(Base64.getMimeDecoder().decode(signed));
		} catch (Exception e) {
			return false;
		}
	}

	public IServiceCmd<DefaultContext> newInstance() {
		return new CheckCertificateCmd();
	}

	@Override
	public String getCmd() {
		return "CheckCertificate";
	}
}
