/*
 * Loads a single parameter file instead of walking folders. The path given as fileName becomes the
 * start path, and scan is overridden to hand that path straight to loadMetaData.
 */
package com.vellelia.yes.meta.persist.dom.solution;

import com.vellelia.yes.meta.persist.dom.parameter.MetaParameterLoad;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.parameter.MetaParameter;
import com.vellelia.yigo.meta.parameter.MetaParameterID;

/**
 * Reads the parameter file of a solution (e.g. Parameter.xml) and adds its parameter IDs to the
 * factory's parameters.
 */
public class MetaParameterScanLoad extends BaseMetaScanLoad {

	private final MetaParameter parameter;

	private final String solutionKey;

	public MetaParameterScanLoad(IMetaResolver resolver, MetaParameter parameter, String fileName, String solutionKey) {
		super(resolver, null, fileName, null);
		this.parameter = parameter;
		this.solutionKey = solutionKey;
	}

	@Override
	protected void scan(Object parent, String relativePath) throws Throwable {
		loadMetaData(parent, relativePath, relativePath, relativePath);
	}

	@Override
	public void loadMetaData(Object parent, String filePath, String realPath, String relativePath) throws Exception {
		// The file is parsed in full with a fixed run type of 1. A null root object leaves the
		// target parameters unchanged; otherwise each parsed ID is added to them.
		MetaParameterLoad load = new MetaParameterLoad(1);
		load.load(resolver, realPath);
		MetaParameter loaded = load.getRootMetaObject();
		if (loaded == null) {
			return;
		}
		for (MetaParameterID id : loaded) {
			parameter.add(id);
		}
	}
}
