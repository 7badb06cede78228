/*
 * Holds the constants that LicenseChecker turns into strings with new String(bytes), which uses
 * the platform default charset.
 */
package com.vellelia.yigo.mid.document.io;

final class LicenseKeys {
	/**
	 * Names the key and cipher algorithm passed to KeyFactory.getInstance and, through the
	 * factory, to Cipher.getInstance.
	 */
	byte[] algorithm = new byte[]{82,83,65};
	/**
	 * Base64 public key text. The primary key is used for license files without the four-byte
	 * marker and the secondary key for files with it.
	 */
	byte[] publicKeyPrimary = "PUBLIC_KEY_PRIMARY_PLACEHOLDER".getBytes();

	byte[] publicKeySecondary = "PUBLIC_KEY_SECONDARY_PLACEHOLDER".getBytes();
	
	/**
	 * The msg arrays become lookup keys for StringTable.getString, one for each failure kind that
	 * checkLicense reports.
	 */
	byte[] msgCheckFailed = new byte[] { 73, 110, 118, 97, 108, 105, 100, 76, 105, 99, 101, 110, 115, 101 };
	byte[] msgHostMismatch = new byte[] { 85, 114, 108, 80, 111, 114, 116, 69, 114, 114, 111, 114 };
	byte[] msgOutOfDate = new byte[] { 76, 105, 99, 101, 110, 115, 101, 69, 120, 112, 105, 114, 101, 100 };
	byte[] msgTooManySessions = new byte[] { 67, 111, 110, 99, 117, 114, 114, 101, 110, 116, 67, 111, 117, 110, 116, 69, 120, 99, 101, 101, 100 };
	byte[] msgTooManyDataMaps = new byte[] { 77, 97, 112, 67, 111, 117, 110, 116, 69, 120, 99, 101, 101, 100 };
	byte[] msgTooManyMigrations = new byte[] { 77, 105, 103, 114, 97, 116, 105, 111, 110, 67, 111, 117, 110, 116, 69, 120, 99, 101, 101, 100 };
	/**
	 * Joined directly to the server work directory to form the license file path.
	 */
	byte [] fileName = new byte[] {108, 105, 99, 101, 110, 115, 101};
}
