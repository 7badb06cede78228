/*
 * Loads a properties file from a file system path as UTF-8 text, logging I/O failures instead of
 * throwing them.
 */
package com.vellelia.yigo.mq.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PropertiesLoaderUtil {

	private static final Logger log = LoggerFactory.getLogger(PropertiesLoaderUtil.class);

	/** Reads a properties file; a file that can't be read gives empty properties. */
	public static Properties readProperties(String path) {
		Properties pro = new Properties();
		try (InputStream in = new FileInputStream(path)) {
			// Reads through a UTF-8 reader because Properties.load on a raw InputStream assumes
			// ISO-8859-1.
			pro.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (IOException e) {
			// Only IOException is caught, a missing file included; entries read before a mid-file
			// failure stay in the returned object.
			log.error("can't read {}: {}", path, e.toString());
		}
		return pro;
	}
}
