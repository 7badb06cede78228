/*
 * Returns the password rule held by the MidPasswordRuleChecker singleton. No arguments are read
 * and nothing is changed.
 */
package com.vellelia.yes.mid.validate;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yes.mid.cmd.DefaultServiceCmd;
import com.vellelia.yes.mid.cmd.IServiceCmd;
import com.vellelia.yes.mid.certificate.utils.MidPasswordRuleChecker;
import com.vellelia.yigo.mid.base.DefaultContext;

/** The password rule (a regular expression; empty: none). */
public class GetPasswordRuleCmd extends DefaultServiceCmd {

	@Override
	public void dealArguments(DefaultContext context, StringHashMap<Object> args) throws Throwable {
	}

	@Override
	public Object doCmd(DefaultContext context) throws Throwable {
		// Whatever getRule returns is handed to the client unchanged.
		return MidPasswordRuleChecker.getInstance().getRule();
	}

	public IServiceCmd<DefaultContext> newInstance() {
		return new GetPasswordRuleCmd();
	}

	@Override
	public String getCmd() {
		return "GetPasswordRule";
	}
}
