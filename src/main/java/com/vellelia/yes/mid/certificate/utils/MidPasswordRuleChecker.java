package com.vellelia.yes.mid.certificate.utils;

import com.vellelia.yes.mid.base.ServerSetting;
import com.vellelia.yigo.mid.base.SessionException;

/**
 * The password rule of server.properties ({@code PasswordRule}, a regular expression that a
 * whole password must match; none: any password). Clients read it with GetPasswordRule.
 */
public class MidPasswordRuleChecker {

	private static final MidPasswordRuleChecker instance = new MidPasswordRuleChecker();

	public static MidPasswordRuleChecker getInstance() {
		return instance;
	}

	public String getRule() {
		String rule = ServerSetting.getInstance().getPasswordRule();
		return rule == null ? "" : rule;
	}

	/** Refuses a login whose password breaks the rule (the password must be changed first). */
	public void checkLoginRule(String password, String locale) throws SessionException {
		String rule = getRule();
		if (!rule.isEmpty() && (password == null || !password.matches(rule)))
			throw new SessionException(7, "zh-CN".equalsIgnoreCase(locale) ? "密码不符合密码规则，请先修改密码"
					: "The password does not satisfy the password rule; change it first");
	}
}
