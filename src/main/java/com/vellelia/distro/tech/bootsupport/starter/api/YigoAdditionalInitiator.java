package com.vellelia.distro.tech.bootsupport.starter.api;

import com.vellelia.yigo.mid.base.DefaultContext;

/**
 * Spring bean whose init runs once at start-up, after the platform is initialised, in a context of
 * its own (committed after all initiators ran); see YigoBootSupportConfiguration.
 */
public interface YigoAdditionalInitiator {
	void init(DefaultContext ctx) throws Throwable;
}
