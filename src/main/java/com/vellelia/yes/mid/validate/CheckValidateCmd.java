/*
 * Checks the code a client typed against the validate code that QueryValidateImageCmd put in the
 * client's temporary session under VALIDATE_CODE. dealArguments keeps the typed code in a field.
 * doCmd then finds the temporary session by the client ID from the request environment and takes
 * the stored code from it.
 */
package com.vellelia.yes.mid.validate;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yes.mid.cmd.DefaultServiceCmd;
import com.vellelia.yes.mid.cmd.IServiceCmd;
import com.vellelia.yes.mid.auth.LoginUtil;
import com.vellelia.yes.mid.session.ISessionInfo;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.mid.base.DefaultContext;

/**
 * Whether the code typed (argument validatecode) is the temporary client's validate code,
 * ignoring case. A code is good for one try.
 */
public class CheckValidateCmd extends DefaultServiceCmd {

	/**
	 * Set by dealArguments and read by doCmd, so dealArguments has to run first on the same
	 * instance.
	 */
	private String validateCode = null;

	@Override
	public void dealArguments(DefaultContext context, StringHashMap<Object> args) throws Throwable {
		validateCode = TypeConvertor.toString(args.get("validatecode"));
	}

	@Override
	public Object doCmd(DefaultContext context) throws Throwable {
		String tmpClientID = context.getEnv().getTempClientID();
		ISessionInfo info = LoginUtil.getTempSessionInfo(tmpClientID, false);
		// Passing false gives null for an unknown client ID, and that is answered with false.
		if (info == null)
			return false;
		Object code = LoginUtil.takeTempSessionPara(tmpClientID, info, QueryValidateImageCmd.VALIDATE_CODE);
		// Only the typed code is trimmed, and case is ignored: stored "K7QP" against typed " k7qp
		// " gives true. A missing code on either side gives false, not an exception.
		return code != null && validateCode != null && code.toString().equalsIgnoreCase(validateCode.trim());
	}

	public IServiceCmd<DefaultContext> newInstance() {
		return new CheckValidateCmd();
	}

	@Override
	public String getCmd() {
		return "CheckValidate";
	}
}
