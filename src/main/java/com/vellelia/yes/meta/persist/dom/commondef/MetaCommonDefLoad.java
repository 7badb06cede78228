/*
 * Load for a common-definition file. Every root element gets a new MetaCommonDef whatever its tag,
 * and the action map handed to AbstractLoad is the MetaCommonDefCollectionActionMap singleton.
 */
package com.vellelia.yes.meta.persist.dom.commondef;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import com.vellelia.yigo.meta.commondef.MetaCommonDef;
import org.w3c.dom.Element;

public class MetaCommonDefLoad extends AbstractLoad<MetaCommonDef> {

	public MetaCommonDefLoad(int runType) {
		super(runType);
	}

	@Override
	protected MetaCommonDef newRootMetaObject(Element rootTag) {
		return new MetaCommonDef();
	}

	@Override
	protected IMetaActionMap getActionMap() {
		return MetaCommonDefCollectionActionMap.getInstance();
	}
}
