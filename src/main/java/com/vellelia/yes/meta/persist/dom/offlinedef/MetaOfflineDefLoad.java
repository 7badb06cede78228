package com.vellelia.yes.meta.persist.dom.offlinedef;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import com.vellelia.yigo.meta.offlinedef.MetaOfflineDef;
import org.w3c.dom.Element;

public class MetaOfflineDefLoad extends AbstractLoad<MetaOfflineDef> {

	public MetaOfflineDefLoad(int runType) {
		super(runType);
	}

	@Override
	protected MetaOfflineDef newRootMetaObject(Element rootTag) {
		return new MetaOfflineDef();
	}

	@Override
	protected IMetaActionMap getActionMap() {
		// the root element has no attributes read and no child elements kept
		return null;
	}
}
