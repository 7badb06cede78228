/*
 * License check before a document load, run by building a LicenseChecker over the same
 * DocumentDBIO with this object's keys.
 */
package com.vellelia.yigo.mid.document.io;

import com.vellelia.yigo.mid.base.IServiceContext;

/**
 * 单据存取前的许可检查：与保存时的检查(LicenseChecker)相同。
 */
final class LoadDocumentChecker {
	/**
	 * Must be set before checkLoadDocument is called, because that method reads keys.keys.
	 */
	LoadDocumentCheckerKeys keys = null;

	private final DocumentDBIO dbio;

	LoadDocumentChecker(DocumentDBIO dbio) {
		this.dbio = dbio;
	}

	/**
	 * A new LicenseChecker is made on each call, so no checker state carries over between checks.
	 */
	final void checkLoadDocument(IServiceContext context) {
		LicenseChecker checker = new LicenseChecker(dbio);
		checker.keys = keys.keys;
		checker.checkLicense(context);
	}
}
