package com.vellelia.yes.mid.auth;

/**
 * Keys of the login licence check: those of 004's LicenseKeys (package-private there, so
 * reached by reflection), which the checker hands to LicenseChecker.
 */
class f {
	final Object keys = b.make("LicenseKeys", null);
}
