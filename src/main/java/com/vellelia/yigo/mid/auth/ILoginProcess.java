/*
 * A hook with two calls for each login: before gets the context and login info ahead of the login,
 * and after gets them once the login is done.
 */
package com.vellelia.yigo.mid.auth;

import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.base.LoginInfo;

/** Project hook around a login (MetaLoginSetting's LoginProcess). */
public interface ILoginProcess {

	void before(DefaultContext context, LoginInfo loginInfo) throws Throwable;

	void after(DefaultContext context, LoginInfo loginInfo) throws Throwable;
}
