/*
 * Loads a ParaTable file into a new MetaParaTable and uses the shared ParaTable action map for its
 * elements.
 */
package com.vellelia.yes.meta.persist.dom.paratable;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import com.vellelia.yigo.meta.paratable.MetaParaTable;
import org.w3c.dom.Element;

public class MetaParaTableLoad extends AbstractLoad<MetaParaTable> {

	public MetaParaTableLoad(int runType) {
		super(runType);
	}

	@Override
	protected MetaParaTable newRootMetaObject(Element rootTag) {
		// The root tag is not checked, so any root element gives a MetaParaTable.
		return new MetaParaTable();
	}

	@Override
	protected IMetaActionMap getActionMap() {
		return MetaParaTableActionMap.getInstance();
	}
}
