package com.vellelia.yes.meta.persist.dom.custom;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yes.meta.persist.dom.solution.BaseMetaScanLoad;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.base.KeyPairMetaObject;
import com.vellelia.yigo.meta.intf.IMetaProject;

import java.util.List;

/**
 * Loads the custom metadata objects of a project: the builder (setting MetaCustomObjectBuilder, Impl) is a
 * load class with a (int runType) constructor; every file whose root it accepts (newRootMetaObject not null)
 * gives a keyed object for the list.
 */
public class MetaCustomObjectScanLoad extends BaseMetaScanLoad {
	private List<KeyPairMetaObject> customList = null;

	private Class<?> builderClass = null;

	private int runType = 0;

	public MetaCustomObjectScanLoad(List<KeyPairMetaObject> customList, IMetaResolver resolver, IMetaProject metaProject,
			Object parent, String impl, int runType) throws ClassNotFoundException {
		super(resolver, metaProject, "", parent);
		this.customList = customList;
		this.builderClass = Class.forName(impl);
		this.runType = runType;
	}

	@Override
	public void loadMetaData(Object parent, String filePath, String realPath, String relativePath) throws Exception {
		AbstractLoad<?> load = (AbstractLoad<?>) builderClass.getConstructor(int.class).newInstance(runType);
		load.load(this.resolver, realPath);
		AbstractMetaObject root = load.getRootMetaObject();
		if (root instanceof KeyPairMetaObject) {
			root.doPostProcess(runType, null);
			customList.add((KeyPairMetaObject) root);
		}
	}
}
