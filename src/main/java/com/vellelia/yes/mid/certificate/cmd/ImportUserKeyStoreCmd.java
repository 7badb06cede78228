/*
 * Stores a certificate for a user. dealArguments reads userid (only when present) and certificate.
 * doCmd then checks the session, checks that the caller may act on that user, decodes and parses
 * the certificate, and writes the raw bytes to the user's certificate file.
 */
package com.vellelia.yes.mid.certificate.cmd;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yes.mid.auth.cache.SessionUtil;
import com.vellelia.yes.mid.certificate.utils.UserCertificates;
import com.vellelia.yes.mid.cmd.DefaultServiceCmd;
import com.vellelia.yes.mid.cmd.IServiceCmd;
import com.vellelia.yes.mid.session.DefaultSessionCheck;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.mid.base.CertificateException;
import com.vellelia.yigo.mid.base.DefaultContext;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stores a user's certificate (argument certificate: X.509, PEM text or Base64 DER; argument
 * userid, default the caller) for CheckCertificate. Needs a live session, and the user
 * itself or an administrator (Authenticate checks no session by itself).
 */
public class ImportUserKeyStoreCmd extends DefaultServiceCmd {

	/**
	 * Null when the userid argument is absent, which makes doCmd target the caller.
	 */
	private Long userID = null;
	private String certificate = null;

	@Override
	public void dealArguments(DefaultContext context, StringHashMap<Object> args) throws Throwable {
		if (args.containsKey("userid"))
			userID = TypeConvertor.toLong(args.get("userid"));
		certificate = TypeConvertor.toString(args.get("certificate"));
	}

	@Override
	public Object doCmd(DefaultContext context) throws Throwable {
		// Runs before the rights check, so the caller's user ID is taken after the session check.
		new DefaultSessionCheck().check(context.getVE(), context.getEnv());
		long caller = context.getEnv().getUserID();
		long target = userID == null ? caller : userID;
		// Compares long values, not Long objects; the admin lookup is skipped when users import
		// their own certificate.
		if (target != caller && !SessionUtil.isAdmin(context))
			throw new CertificateException(1, "Only an administrator may import another user's certificate");
		if (certificate == null || certificate.trim().isEmpty())
			throw new CertificateException(1, "No certificate given");
		String text = certificate.trim();
		// PEM text is kept as ASCII bytes. Anything else is Base64-decoded with the MIME decoder,
		// which ignores line breaks, and invalid Base64 throws IllegalArgumentException.
		byte[] data = text.startsWith("-----") ? text.getBytes(StandardCharsets.US_ASCII) : java.util.Base64.getMimeDecoder().decode(text);
		UserCertificates.parse(data); // refuses what is no certificate
		File file = UserCertificates.file(target);
		// The result of mkdirs is ignored, and Files.write replaces any earlier certificate file
		// of that user.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), data);
		return true;
	}

	public IServiceCmd<DefaultContext> newInstance() {
		return new ImportUserKeyStoreCmd();
	}

	@Override
	public String getCmd() {
		return "ImportUserKeyStore";
	}
}
