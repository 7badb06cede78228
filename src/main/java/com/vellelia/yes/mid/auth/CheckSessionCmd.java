/*
 * Command "CheckSession" that reports whether the caller's session is still valid. It returns true
 * when DefaultSessionCheck.check completes and false when that check throws.
 */
package com.vellelia.yes.mid.auth;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yes.mid.cmd.DefaultServiceCmd;
import com.vellelia.yes.mid.cmd.IServiceCmd;
import com.vellelia.yes.mid.session.DefaultSessionCheck;
import com.vellelia.yigo.mid.base.DefaultContext;

public class CheckSessionCmd extends DefaultServiceCmd{

	@Override
	public void dealArguments(DefaultContext context, StringHashMap<Object> args) throws Throwable {
	}
	
	@Override
	public Object doCmd(DefaultContext context) throws Throwable {
		DefaultSessionCheck check = new DefaultSessionCheck();
		try {
			check.check(context.getVE(), context.getEnv());
			return true;
		} catch (Throwable e) {
			System.out.println("------ ServiceName:Authenticate Cmd:CheckSession clientID:" + context.getEnv().getClientID());
			System.out.println(e.toString());
			return false;
		}
	}

	public IServiceCmd<DefaultContext> newInstance(){
		return new CheckSessionCmd();
	}
	
	@Override
	public String getCmd() {
		return "CheckSession";
	}
}
