/*
 * Gzip-compresses a byte array in memory and inflates a gzip stream back into text. Both methods
 * close their gzip stream in a finally block, so it is released even when writing or reading
 * fails.
 */
package com.vellelia.yes.tools.zip;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZIPTools {

	public static byte[] compress(byte[] data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		try {
			gzip.write(data);
		} finally {
			// Closing finishes the gzip stream and writes its trailer into out, so toByteArray
			// must run after this or the result would be incomplete.
			gzip.close();
		}
		return out.toByteArray();
	}

	/** Reads a gzipped stream to its end and returns the text in the given charset. */
	public static String decompress(InputStream in, String charset) throws IOException {
		GZIPInputStream gzip = new GZIPInputStream(in);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((n = gzip.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return out.toString(charset);
		} finally {
			// Closing the GZIPInputStream also closes the stream passed in.
			gzip.close();
		}
	}
}
