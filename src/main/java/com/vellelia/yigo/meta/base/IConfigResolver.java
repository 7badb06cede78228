/*
 * Declares reads, writes, listings and path lookups of configuration files, each addressed by a
 * solution, a folder and a metadata key.
 */
package com.vellelia.yigo.meta.base;

import java.io.InputStream;
import java.util.List;

/**
 * Storage of configuration files, addressed by solution, folder and key.
 */
public interface IConfigResolver {

	InputStream read(String solution, String folder, String metaKey, int type) throws Exception;

	/**
	 * Takes the whole file content as bytes and reports the outcome as a boolean.
	 */
	boolean write(String solution, String folder, String metaKey, byte[] data) throws Exception;

	int listResource(String solution, String folder, String metaKey, String extPattern, List<String> keys,
			List<String> names, List<Boolean> hasChild) throws Exception;

	String getPath(String solution, String folder, String metaKey);
}
