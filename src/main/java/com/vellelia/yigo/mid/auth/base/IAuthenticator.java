package com.vellelia.yigo.mid.auth.base;

import com.vellelia.yigo.mid.base.IServiceContext;
import com.vellelia.yigo.mid.base.LoginInfo;

import org.json.JSONObject;

/** Logs clients in and out; MetaSession's AuthenticateProvider may name another. */
public interface IAuthenticator<C extends IServiceContext> {

	JSONObject login(C context, LoginInfo loginInfo) throws Throwable;

	void logout(C context) throws Throwable;
}
