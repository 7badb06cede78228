package com.vellelia.yigo.mid.auth;

import com.vellelia.yigo.mid.base.DefaultContext;

/** Project hook around a logout (MetaLoginSetting's LogoutProcess). */
public interface ILogoutProcess {

	void before(DefaultContext context) throws Throwable;

	void after(DefaultContext context) throws Throwable;
}
