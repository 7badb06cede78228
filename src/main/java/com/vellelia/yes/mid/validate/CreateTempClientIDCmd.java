/*
 * Issues a random UUID as a temporary client ID and registers its temporary session with
 * LoginUtil. No arguments are read.
 */
package com.vellelia.yes.mid.validate;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yes.mid.cmd.DefaultServiceCmd;
import com.vellelia.yes.mid.cmd.IServiceCmd;
import com.vellelia.yes.mid.auth.LoginUtil;
import com.vellelia.yigo.mid.base.DefaultContext;

import java.util.UUID;

/** Opens a temporary session for a client that has not logged in and returns its ID. */
public class CreateTempClientIDCmd extends DefaultServiceCmd {

	@Override
	public void dealArguments(DefaultContext context, StringHashMap<Object> args) throws Throwable {
	}

	@Override
	public Object doCmd(DefaultContext context) throws Throwable {
		String tmpClientID = UUID.randomUUID().toString();
		// Unlike the lookups in CheckValidateCmd, this call passes true and discards the result;
		// only the ID goes back to the client.
		LoginUtil.getTempSessionInfo(tmpClientID, true);
		return tmpClientID;
	}

	public IServiceCmd<DefaultContext> newInstance() {
		return new CreateTempClientIDCmd();
	}

	@Override
	public String getCmd() {
		return "CreateTempClientID";
	}
}
