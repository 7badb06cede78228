package com.vellelia.yes.mid.auth;

import com.vellelia.yigo.mid.base.IServiceContext;

/** Licence check of LicenseUtil: the same check as a login's ({@link b}), with the keys of {@link k}. */
final class g {
	k a = null;

	g(LicenseUtil util) {
	}

	final void b(IServiceContext context) {
		b.check(context, a);
	}
}
