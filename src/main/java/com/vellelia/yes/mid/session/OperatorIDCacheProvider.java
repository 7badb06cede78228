package com.vellelia.yes.mid.session;

import com.vellelia.yes.tools.cache.ICache;
import com.vellelia.yes.tools.cache.SessionCacheFactory;
import com.vellelia.yigo.session.SessionUtils;

/** Per login mode, the client ID each operator is logged in with (for kicking old sessions). */
public class OperatorIDCacheProvider {

	/** Mode 2 is mobile, any other PC, as for the session providers. */
	public static ICache<String> getCache(int mode) {
		return SessionCacheFactory.getInstance().createCache(mode == SessionUtils.LOGIN_MODE_MOBILE ? "Yes_Session_OperatorID_Mobile" : "Yes_Session_OperatorID");
	}
}
