/*
 * Default authenticator, used when no provider is configured. Logout delegates to Logout. Login
 * first runs a check gated by Counter, then delegates to Login and returns its JSON result.
 */
package com.vellelia.yes.mid.auth;

import com.vellelia.yes.mid.auth.cache.Counter;
import com.vellelia.yes.mid.base.MidVE;
import com.vellelia.yigo.mid.auth.Login;
import com.vellelia.yigo.mid.auth.Logout;
import com.vellelia.yigo.mid.auth.base.IAuthenticator;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.base.IServiceContext;
import com.vellelia.yigo.mid.base.LoginInfo;

import org.json.JSONObject;

@SuppressWarnings("rawtypes")
final class DefaultAuthenticator implements IAuthenticator {
	
	DefaultAuthenticator(){
		
	}

	public final void logout(IServiceContext context) throws Throwable {
		DefaultContext currentContext = (DefaultContext)context;
		new Logout().doLogout(currentContext);
	}

	public final JSONObject login(IServiceContext context, LoginInfo loginInfo) throws Throwable {
		DefaultContext currentContext = (DefaultContext)context;
		b checker = new b(this);
		checker.a = new f();
		// once a check has passed, only re-check every 10000 calls unless authenticating
		if(((MidVE)currentContext.getVE()).isAuthenticate()
				|| Counter.count == 0 || !Counter.passed){
			checker.a(currentContext);
			Counter.count++;
		}
		else{
			if(Counter.count % 10000L == 0){
				checker.a(currentContext);
				Counter.count++;
			}
		}
		Login loginService = new Login(loginInfo);
		return loginService.doLogin(currentContext);
	}
}
