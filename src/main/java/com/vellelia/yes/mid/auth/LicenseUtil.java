/*
 * Runs the same Counter-gated check as DefaultAuthenticator's login, through its own checker. It
 * shares Counter's static count and passed flag with that class.
 */
package com.vellelia.yes.mid.auth;

import com.vellelia.yes.mid.auth.cache.Counter;
import com.vellelia.yes.mid.base.MidVE;
import com.vellelia.yigo.mid.base.IServiceContext;

import java.util.HashMap;

public class LicenseUtil {

	private static HashMap<String, Long> moduleCount = null;
	
	private static HashMap<String, Boolean> modulePassed = null;
	
	static{
		moduleCount = new HashMap<String, Long>();
		modulePassed = new HashMap<String, Boolean>();
	}
	
	public void check(IServiceContext context, String metaKey){
		g checker = new g(this);
		checker.a = new k();
		// once a check has passed, only re-check every 10000 calls unless authenticating
		if(((MidVE)context.getVE()).isAuthenticate()
				|| Counter.count == 0 || !Counter.passed){
			// As in login, only this branch and the every-10000th branch advance the count;
			// skipped calls leave it where it is.
			checker.b(context);
			Counter.count++;
		}
		else{
			if(Counter.count % 10000L == 0){
				checker.b(context);
				Counter.count++;
			}
		}
	}
}
