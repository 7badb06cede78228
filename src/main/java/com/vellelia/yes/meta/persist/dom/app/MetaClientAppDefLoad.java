package com.vellelia.yes.meta.persist.dom.app;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yigo.meta.app.MetaClientAppDef;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import org.w3c.dom.Element;

public class MetaClientAppDefLoad extends AbstractLoad<MetaClientAppDef> {

	public MetaClientAppDefLoad(int runType) {
		super(runType);
	}

	@Override
	protected MetaClientAppDef newRootMetaObject(Element rootTag) {
		return new MetaClientAppDef();
	}

	@Override
	protected IMetaActionMap getActionMap() {
		// the root element has no attributes read and no child elements kept
		return null;
	}
}
