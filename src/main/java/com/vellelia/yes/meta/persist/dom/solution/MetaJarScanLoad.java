package com.vellelia.yes.meta.persist.dom.solution;

import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.intf.IMetaProject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Set;

import org.apache.commons.io.IOUtils;

/**
 * Copies the jar files of a solution or project folder into the plug-in folder (where the plug-in class
 * loader takes them); a jar name already taken by an earlier folder is left out.
 */
public class MetaJarScanLoad extends BaseMetaScanLoad {

	private final Set<String> jarNameSet;

	private final String pluginsPath;

	public MetaJarScanLoad(Set<String> jarNameSet, String pluginsPath, IMetaResolver resolver, IMetaProject metaProject,
			String path) {
		super(resolver, metaProject, path, null);
		this.jarNameSet = jarNameSet;
		this.pluginsPath = pluginsPath;
	}

	@Override
	protected boolean isAccepted(String fileName) {
		return fileName.toLowerCase().endsWith(".jar");
	}

	@Override
	public void loadMetaData(Object parent, String filePath, String realPath, String relativePath) throws Exception {
		if (!jarNameSet.add(filePath)) {
			return;
		}
		InputStream in = resolver.read(realPath, 0);
		if (in == null) {
			return;
		}
		try {
			File dir = new File(pluginsPath);
			if (!dir.exists() && !dir.mkdirs()) {
				throw new java.io.IOException("Can not create " + pluginsPath);
			}
			FileOutputStream out = new FileOutputStream(new File(dir, filePath));
			try {
				IOUtils.copy(in, out);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
