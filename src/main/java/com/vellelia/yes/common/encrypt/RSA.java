package com.vellelia.yes.common.encrypt;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * RSA (PKCS#1 v1.5 padding) with Base64 PKCS#8 private keys, as the DSN password files are written.
 */
public class RSA {

	/** Decrypts data block by block (one block per key length) with a Base64-encoded PKCS#8 private key. */
	public byte[] decryptByPrivate(byte[] data, String privateKey) throws Exception {
		byte[] keyBytes = Base64.getMimeDecoder().decode(privateKey.trim());
		PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		int block = (((RSAKey) key).getModulus().bitLength() + 7) / 8;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int offset = 0; offset < data.length; offset += block) {
			out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
		}
		return out.toByteArray();
	}
}
