/*
 * Mid-tier startup and configuration errors, grouped under code 32773 and carrying the caller's
 * code.
 */
package com.vellelia.yes.base;

import com.vellelia.yigo.common.exception.CoreException;

/**
 * 中间层应用启动和配置的异常（如 1 数据源未定义，4 未知的缓存名称）。
 */
public class MidAppException extends CoreException {
	private static final long serialVersionUID = 1L;

	public MidAppException(int code, String message) {
		super(code, message);
	}

	@Override
	protected int getGroupCode() {
		return 32773;
	}
}
