package com.vellelia.yes.meta.persist.dom.mobiledef;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import com.vellelia.yigo.meta.mobiledef.MetaMobileDef;
import org.w3c.dom.Element;

public class MetaMobileDefLoad extends AbstractLoad<MetaMobileDef> {

	public MetaMobileDefLoad(int runType) {
		super(runType);
	}

	@Override
	protected MetaMobileDef newRootMetaObject(Element rootTag) {
		return new MetaMobileDef();
	}

	@Override
	protected IMetaActionMap getActionMap() {
		// the root element has no attributes read and no child elements kept
		return null;
	}
}
