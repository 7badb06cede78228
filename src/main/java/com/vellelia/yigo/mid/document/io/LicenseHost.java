/*
 * Holds one registered host and port pair read from the license.
 */
package com.vellelia.yigo.mid.document.io;

final class LicenseHost {
	String host = "";
	String port = "";
	
}
