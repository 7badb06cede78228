package com.vellelia.yes.meta.persist.dom.solution;

import com.vellelia.yes.common.struct.HashMapIgnoreCase;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.base.MetaGenericProfile;
import com.vellelia.yigo.meta.intf.IMetaProject;
import com.vellelia.yigo.meta.solution.MetaProject;

/**
 * Registers the Excel files of the ExcelTemplate folder of a project (the caller's filter chooses them) by
 * file name; their content is read when first asked for.
 */
public class MetaExcelFileTemplateScanLoad extends BaseMetaScanLoad {

	private final HashMapIgnoreCase<MetaGenericProfile> templateMap;

	public MetaExcelFileTemplateScanLoad(HashMapIgnoreCase<MetaGenericProfile> templateMap, IMetaResolver resolver,
			IMetaProject metaProject, String path) {
		super(resolver, metaProject, path == null ? "ExcelTemplate" : path, null);
		this.templateMap = templateMap;
	}

	@Override
	public void loadMetaData(Object parent, String filePath, String realPath, String relativePath) throws Exception {
		MetaGenericProfile profile = new MetaGenericProfile();
		profile.setKey(filePath);
		profile.setResource(realPath);
		profile.setProject((MetaProject) metaProject);
		templateMap.put(filePath, profile);
	}
}
