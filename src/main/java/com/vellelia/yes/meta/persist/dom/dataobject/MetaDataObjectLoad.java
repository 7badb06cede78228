/*
 * Supplies AbstractLoad with a new MetaDataObject as root and with the shared data object action
 * map.
 */
package com.vellelia.yes.meta.persist.dom.dataobject;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import org.w3c.dom.Element;

public class MetaDataObjectLoad extends AbstractLoad<MetaDataObject> {

	public MetaDataObjectLoad(int runType) {
		super(runType);
	}

	@Override
	protected MetaDataObject newRootMetaObject(Element rootTag) {
		// The root tag is not checked here, so any root element yields a MetaDataObject.
		return new MetaDataObject();
	}

	@Override
	protected IMetaActionMap getActionMap() {
		return MetaDataObjectActionMap.getInstance();
	}
}
