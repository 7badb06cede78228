/*
 * Reads, writes and lists files under one root folder, joining each path to the root through
 * file(), where null or "" means the root itself. read gives a stream only for a regular file, and
 * getURI gives a URI only for something that exists; otherwise both return null.
 */
package com.vellelia.yigo.meta.factory;

import com.vellelia.yigo.meta.base.IMetaResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.util.Arrays;
import java.util.List;

/**
 * Resolver of a folder of the file system (or of one file: the path "" reads the root itself).
 */
public class FileResourceResolver implements IMetaResolver {

	private final String rootPath;

	public FileResourceResolver(String rootPath) {
		this.rootPath = rootPath;
	}

	private File file(String path) {
		// For example, root "/sol" and path "Form/A.xml" give "/sol/Form/A.xml".
		return path == null || path.isEmpty() ? new File(rootPath) : new File(rootPath, path);
	}

	@Override
	public InputStream read(String path, int type) throws Exception {
		File f = file(path);
		return f.isFile() ? new FileInputStream(f) : null;
	}

	@Override
	public URI getURI(String path, int type) throws Exception {
		File f = file(path);
		return f.exists() ? f.toURI() : null;
	}

	@Override
	public boolean write(String path, byte[] data) throws Exception {
		File f = file(path);
		File dir = f.getParentFile();
		// Missing parent folders are made first; if that fails, the method returns false and
		// writes nothing.
		if (dir != null && !dir.exists() && !dir.mkdirs()) {
			return false;
		}
		// An existing file is overwritten; close runs even when write throws, and the exception
		// still propagates.
		FileOutputStream out = new FileOutputStream(f);
		try {
			out.write(data);
		} finally {
			out.close();
		}
		return true;
	}

	/** Keys are the names without extension; hidden entries (".name") are left out; sorted by name. */
	@Override
	public int listResource(String path, String extPattern, List<String> keyList, List<String> fileNameList,
			List<Boolean> hasChildList) throws Exception {
		File[] files = file(path).listFiles();
		// listFiles gives null when the path is not a readable folder, so the method adds nothing
		// and returns 0.
		if (files == null) {
			return 0;
		}
		Arrays.sort(files);
		int count = 0;
		for (File f : files) {
			String name = f.getName();
			if (name.startsWith(".")) {
				continue;
			}
			boolean dir = f.isDirectory();
			if (!dir && extPattern != null && !extPattern.isEmpty() && !name.endsWith(extPattern)) {
				continue;
			}
			int dot = name.lastIndexOf('.');
			// A file's key drops the text after the last dot, so "a.b.xml" gives "a.b"; folders
			// keep their full name.
			keyList.add(dir || dot <= 0 ? name : name.substring(0, dot));
			fileNameList.add(name);
			hasChildList.add(dir);
			count++;
		}
		return count;
	}

	@Override
	public String getPath(String key) {
		return file(key).getPath();
	}

	@Override
	public char getSeparator() {
		return File.separatorChar;
	}

	@Override
	public boolean isListAbsolutePath() {
		return false;
	}
}
