/*
 * Supplies IEncrypt instances; create may throw any Throwable while building one.
 */
package com.vellelia.yigo.view.proxy.encrypt;

public interface IEncryptFactory {

	public IEncrypt create() throws Throwable;
}
