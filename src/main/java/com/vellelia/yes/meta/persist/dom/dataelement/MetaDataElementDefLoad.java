/*
 * Load for data-element definition files. Every root element gets a new MetaDataElementDef
 * whatever its tag, and its tags are looked up through the MetaDataElementDefActionMap singleton.
 */
package com.vellelia.yes.meta.persist.dom.dataelement;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import com.vellelia.yigo.meta.dataelement.MetaDataElementDef;
import org.w3c.dom.Element;

public class MetaDataElementDefLoad extends AbstractLoad<MetaDataElementDef> {

	public MetaDataElementDefLoad(int runType) {
		super(runType);
	}

	@Override
	protected MetaDataElementDef newRootMetaObject(Element rootTag) {
		return new MetaDataElementDef();
	}

	@Override
	protected IMetaActionMap getActionMap() {
		return MetaDataElementDefActionMap.getInstance();
	}
}
