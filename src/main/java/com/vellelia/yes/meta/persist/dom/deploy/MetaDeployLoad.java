package com.vellelia.yes.meta.persist.dom.deploy;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import com.vellelia.yigo.meta.deploy.MetaDeploy;
import org.w3c.dom.Element;

public class MetaDeployLoad extends AbstractLoad<MetaDeploy> {

	public MetaDeployLoad(int runType) {
		super(runType);
	}

	@Override
	protected MetaDeploy newRootMetaObject(Element rootTag) {
		return new MetaDeploy();
	}

	@Override
	protected IMetaActionMap getActionMap() {
		// the root element has no attributes read and no child elements kept
		return null;
	}
}
