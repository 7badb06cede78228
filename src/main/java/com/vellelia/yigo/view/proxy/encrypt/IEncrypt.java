/*
 * Pluggable cipher: encrypts or decrypts byte payloads into strings under a set key.
 */
package com.vellelia.yigo.view.proxy.encrypt;

public interface IEncrypt {
	String decrypt(byte[] bytes) throws Throwable;

	String encrypt(byte[] bytes) throws Throwable;

	public void setKey(String key);
}
