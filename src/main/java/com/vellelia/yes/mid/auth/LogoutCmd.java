/*
 * Command "Logout" that takes no arguments. It asks AuthenticatorFactory for the configured
 * authenticator and has it end the session, returning true whenever logout does not throw.
 */
package com.vellelia.yes.mid.auth;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yes.mid.cmd.DefaultServiceCmd;
import com.vellelia.yes.mid.cmd.IServiceCmd;
import com.vellelia.yigo.mid.auth.base.IAuthenticator;
import com.vellelia.yigo.mid.base.DefaultContext;

public class LogoutCmd extends DefaultServiceCmd {

	public void dealArguments(DefaultContext context, StringHashMap<Object> args) throws Throwable {
		
	}
	
	public String getCmd() {
		return "Logout";
	}

	@Override
	public Object doCmd(DefaultContext context) throws Throwable {
		@SuppressWarnings("unchecked")
		IAuthenticator<DefaultContext> auth = (IAuthenticator<DefaultContext>)AuthenticatorFactory.getInstance().newAuthenticator(context);
		auth.logout(context);
		return true;
	}

	public IServiceCmd<DefaultContext> newInstance() {
		return new LogoutCmd();
	}
}
