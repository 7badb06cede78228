/*
 * Chooses which authenticator handles a login or logout request. If the session settings name a
 * provider class, that class is built by reflection; otherwise a DefaultAuthenticator is returned.
 */
package com.vellelia.yes.mid.auth;

import com.vellelia.yes.common.util.ReflectUtil;
import com.vellelia.yigo.meta.setting.MetaSession;
import com.vellelia.yigo.meta.setting.MetaSetting;
import com.vellelia.yigo.mid.auth.base.IAuthenticator;
import com.vellelia.yigo.mid.base.IServiceContext;

public class AuthenticatorFactory {
	
	/**
	 * Created lazily by the first getInstance call; the factory keeps no other state.
	 */
	private static AuthenticatorFactory instance = null;
	
	@SuppressWarnings("unchecked")
	public IAuthenticator<? extends IServiceContext> newAuthenticator(IServiceContext context) throws Throwable{
		String authenticatorName = "";
		MetaSetting setting = context.getVE().getMetaFactory().getSetting();
		if(setting != null){
			MetaSession session = setting.getSession();
			if(session != null)
				authenticatorName = session.getAuthenticateProvider();
		}
		// A missing setting, a missing session or an empty name all select the default. Each call
		// builds a new authenticator, so requests never share one.
		if(authenticatorName != null && !authenticatorName.isEmpty()){
			return (IAuthenticator<? extends IServiceContext>)ReflectUtil.newInstance(authenticatorName);
		}
		return new DefaultAuthenticator();
	}
	
	public static AuthenticatorFactory getInstance(){
		if(instance == null)
			instance = new AuthenticatorFactory();
		return instance;		
	}
}
