package com.vellelia.yigo.common.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileUtil {

	/** The path without trailing '/' or '\' (null stays null). */
	public static String removeSlant(String path) {
		if (path == null) {
			return null;
		}
		int end = path.length();
		while (end > 0 && (path.charAt(end - 1) == '/' || path.charAt(end - 1) == '\\')) {
			end--;
		}
		return path.substring(0, end);
	}

	/** The last name of a path ('/' or '\' separated). */
	public static String getFileName(String path) {
		int i = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
		return path.substring(i + 1);
	}

	/** The file's bytes; null when there is no such file (DownloadBase64ImageCmd then reads the resources). */
	public static byte[] File2byte(File file) throws IOException {
		return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
	}
}
