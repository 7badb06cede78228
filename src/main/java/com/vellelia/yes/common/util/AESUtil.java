package com.vellelia.yes.common.util;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS#5 padding) with a text key; cipher text travels Base64-encoded. A key that is not
 * 16, 24 or 32 bytes long is zero-padded (or cut) to 16 bytes.
 */
public class AESUtil {

	public static String encrypt(String key, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, secretKey(key));
		return new String(Base64.encode(cipher.doFinal(data)), StandardCharsets.US_ASCII);
	}

	public static String decrypt(String key, byte[] base64Data) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, secretKey(key));
		return new String(cipher.doFinal(Base64.decode(base64Data)), StandardCharsets.UTF_8);
	}

	private static SecretKeySpec secretKey(String key) {
		byte[] bytes = key.getBytes(StandardCharsets.UTF_8);
		if (bytes.length != 16 && bytes.length != 24 && bytes.length != 32) {
			bytes = Arrays.copyOf(bytes, 16);
		}
		return new SecretKeySpec(bytes, "AES");
	}
}
