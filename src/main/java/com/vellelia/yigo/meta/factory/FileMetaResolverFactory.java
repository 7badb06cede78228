package com.vellelia.yigo.meta.factory;

import com.vellelia.yigo.meta.base.IMetaResolver;

import java.io.File;
import java.util.Map;

/**
 * Storage of a solution kept as a folder of the file system. Made either with its path, or (like the
 * other factories named by a solution's IMPL setting) without arguments and then initParas with the
 * parameter SOLUTIONPATH.
 */
public class FileMetaResolverFactory implements IMetaResolverFactory {

	private String solutionPath = null;

	public FileMetaResolverFactory() {
	}

	public FileMetaResolverFactory(String solutionPath) {
		this.solutionPath = solutionPath;
	}

	public void initParas(Map<String, Object> paras) {
		Object path = paras == null ? null : paras.get("SOLUTIONPATH");
		if (path != null) {
			this.solutionPath = path.toString();
		}
	}

	@Override
	public String getSolutionPath() {
		return solutionPath;
	}

	@Override
	public IMetaResolver newMetaResolver(String subPath) {
		return new FileResourceResolver(subPath == null || subPath.isEmpty() ? solutionPath : solutionPath + subPath);
	}

	@Override
	public IMetaResolver newFileMetaResolver(String absPath) {
		return new FileResourceResolver(absPath);
	}

	@Override
	public char getSeparator() {
		return File.separatorChar;
	}
}
