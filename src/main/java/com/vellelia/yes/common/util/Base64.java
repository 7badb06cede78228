package com.vellelia.yes.common.util;

/**
 * Standard Base64 on byte arrays; decode accepts MIME-style line breaks (licence and key files).
 */
public class Base64 {

	public static byte[] encode(byte[] data) {
		return java.util.Base64.getEncoder().encode(data);
	}

	public static byte[] decode(byte[] data) {
		return java.util.Base64.getMimeDecoder().decode(data);
	}
}
