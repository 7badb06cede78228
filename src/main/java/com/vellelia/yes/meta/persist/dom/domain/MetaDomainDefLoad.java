/*
 * Gives AbstractLoad a new MetaDomainDef for any root tag, together with the map from
 * MetaDomainDefActionMap, whose only entry handles Domain elements.
 */
package com.vellelia.yes.meta.persist.dom.domain;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import com.vellelia.yigo.meta.domain.MetaDomainDef;
import org.w3c.dom.Element;

public class MetaDomainDefLoad extends AbstractLoad<MetaDomainDef> {

	public MetaDomainDefLoad(int runType) {
		super(runType);
	}

	@Override
	protected MetaDomainDef newRootMetaObject(Element rootTag) {
		return new MetaDomainDef();
	}

	@Override
	protected IMetaActionMap getActionMap() {
		return MetaDomainDefActionMap.getInstance();
	}
}
