package com.vellelia.yes.mid.auth;

/** Keys of LicenseUtil's licence check: the same as the login check's. */
final class k extends f {
}
