package com.vellelia.yes.mid.certificate.utils;

import com.vellelia.yes.mid.base.ServerSetting;
import com.vellelia.yes.mid.base.SvrInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * The users' certificates: {@code <CertificatePath>/<userID>.cer} (X.509, PEM or DER), the
 * folder named by server.properties {@code CertificatePath} (a relative one is under the work folder).
 */
public class UserCertificates {

	/** Parameter of a temporary session holding the text its client must sign. */
	public static final String CERTIFICATE_TEXT = "CertificateText";

	public static File file(long userID) {
		String path = ServerSetting.getInstance().getCertificatePath();
		if (path == null || path.isEmpty())
			throw new IllegalStateException("server.properties sets no CertificatePath");
		File folder = new File(path);
		return new File(folder.isAbsolute() ? folder : new File(SvrInfo.getWorkDir(), path), userID + ".cer");
	}

	/** The user's certificate, null if there is none. */
	public static X509Certificate load(long userID) throws Exception {
		File file = file(userID);
		if (!file.isFile())
			return null;
		try (InputStream in = new FileInputStream(file)) {
			return parse(in);
		}
	}

	public static X509Certificate parse(byte[] data) throws Exception {
		return parse(new ByteArrayInputStream(data));
	}

	private static X509Certificate parse(InputStream in) throws Exception {
		return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
	}
}
