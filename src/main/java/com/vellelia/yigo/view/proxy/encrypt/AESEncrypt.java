/*
 * Encrypts outgoing bytes with AES under the set key into a URL-encoded form string carrying
 * needDecrypt=true and data, and decrypts incoming JSON by AES-decrypting its data field only when
 * needDecrypt is true, else returning the text unchanged.
 */
package com.vellelia.yigo.view.proxy.encrypt;

import com.vellelia.yes.common.util.AESUtil;

import java.net.URLEncoder;

import org.json.JSONObject;

public class AESEncrypt implements IEncrypt {

	/**
	 * Stays null until setKey runs; both encrypt and decrypt hand it to AESUtil.
	 */
	private String key = null;

	public String decrypt(byte[] bytes) throws Throwable {
		String result = new String(bytes);
		JSONObject dataJSon = new JSONObject(result);
		if (dataJSon.has("needDecrypt") && dataJSon.getBoolean("needDecrypt")) // 解密
		{
			String dataStr = dataJSon.getString("data");
			result = AESUtil.decrypt(key, dataStr.getBytes());
		}
		return result;
	}

	public String encrypt(byte[] bytes) throws Throwable {
		String data_en = AESUtil.encrypt(key, bytes);
	    StringBuilder builder = new StringBuilder();
		builder.append("needDecrypt=").append(URLEncoder.encode("true", "utf-8"));
		builder.append("&data=").append(URLEncoder.encode(data_en, "utf-8"));
		return builder.toString();
	}

	@Override
	public void setKey(String key) {
		this.key = key;
	}
}
