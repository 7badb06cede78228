package com.vellelia.yigo.mid.rsa;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * RSA decryption of what was encrypted with the server's public key (stored passwords).
 * Key: Base64 PKCS#8; text: Base64 of the PKCS#1 blocks, one per key length; result UTF-8.
 */
public class RSAMidUtil {

	public static String decryptByPrivate(String privateKey, String text) throws Exception {
		if (text == null || text.isEmpty())
			return "";
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		RSAPrivateKey key = (RSAPrivateKey) keyFactory.generatePrivate(
				new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(privateKey)));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		byte[] data = Base64.getMimeDecoder().decode(text);
		int block = (key.getModulus().bitLength() + 7) / 8;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int offset = 0; offset < data.length; offset += block)
			out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}
}
