package com.vellelia.yigo.mid.rsa;

/** RSA decryption of what a client encrypted with the server's public key (the login info). */
public class RSAClientUtil {

	/** Same format as {@link RSAMidUtil#decryptByPrivate}. */
	public static String decryptByPrivate(String privateKey, String text) throws Exception {
		return RSAMidUtil.decryptByPrivate(privateKey, text);
	}
}
