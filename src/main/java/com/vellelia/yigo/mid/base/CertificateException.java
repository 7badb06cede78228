/*
 * Exception for failed checks of client certificates and login tickets, carrying a code and a
 * message under its own fixed group code.
 */
package com.vellelia.yigo.mid.base;

import com.vellelia.yigo.common.exception.CoreException;

/**
 * 客户端证书和登录票据校验的异常。
 */
public class CertificateException extends CoreException {
	private static final long serialVersionUID = 1L;

	public CertificateException(int code, String message) {
		super(code, message);
	}

	@Override
	protected int getGroupCode() {
		return 32772;
	}
}
