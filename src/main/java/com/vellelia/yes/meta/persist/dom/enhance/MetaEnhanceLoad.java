/*
 * Supplies AbstractLoad with a new MetaEnhance root, made whatever the root tag, and with the
 * shared enhance action map for its Listener and Service children.
 */
package com.vellelia.yes.meta.persist.dom.enhance;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import com.vellelia.yigo.meta.enhance.MetaEnhance;
import org.w3c.dom.Element;

public class MetaEnhanceLoad extends AbstractLoad<MetaEnhance> {

	public MetaEnhanceLoad(int runType) {
		super(runType);
	}

	@Override
	protected MetaEnhance newRootMetaObject(Element rootTag) {
		return new MetaEnhance();
	}

	@Override
	protected IMetaActionMap getActionMap() {
		return MetaEnhanceActionMap.getInstance();
	}
}
