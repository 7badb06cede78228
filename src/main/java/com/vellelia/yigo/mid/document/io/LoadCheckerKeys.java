/*
 * Holds the LicenseKeys handed to the load license check.
 */
package com.vellelia.yigo.mid.document.io;

/**
 * 许可检查用的键与消息：与保存时的许可检查相同(LicenseKeys)。
 */
final class LoadCheckerKeys {
	LicenseKeys keys = new LicenseKeys();
}
