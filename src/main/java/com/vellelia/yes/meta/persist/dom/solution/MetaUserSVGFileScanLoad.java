/*
 * Scans a project path for SVG files. Each one is recorded as a java.io.File in the caller's
 * case-insensitive map, keyed by its file path.
 */
package com.vellelia.yes.meta.persist.dom.solution;

import com.vellelia.yes.common.struct.HashMapIgnoreCase;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.intf.IMetaProject;

import java.io.File;
import java.net.URI;

/**
 * Collects the SVG files of a project by file name (only resolvers whose files have a file URI).
 */
public class MetaUserSVGFileScanLoad extends BaseMetaScanLoad {

	private final HashMapIgnoreCase<File> svgFileMap;

	public MetaUserSVGFileScanLoad(HashMapIgnoreCase<File> svgFileMap, IMetaResolver resolver, IMetaProject metaProject,
			String path, int runType) {
		super(resolver, metaProject, path, null);
		this.svgFileMap = svgFileMap;
	}

	@Override
	protected boolean isAccepted(String fileName) {
		// Lower-cases the name first, so "Icon.SVG" is accepted as well.
		return fileName.toLowerCase().endsWith(".svg");
	}

	@Override
	public void loadMetaData(Object parent, String filePath, String realPath, String relativePath) throws Exception {
		URI uri = resolver.getURI(realPath, 0);
		// Only a file: URI can back a java.io.File, because new File(URI) throws for any other
		// scheme; such entries are skipped.
		if (uri != null && "file".equals(uri.getScheme())) {
			// A later file whose name matches, ignoring case, goes into the same map slot.
			svgFileMap.put(filePath, new File(uri));
		}
	}
}
