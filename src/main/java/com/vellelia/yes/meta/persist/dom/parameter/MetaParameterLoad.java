/*
 * Loads a parameter file into a new MetaParameter and supplies the shared MetaParameterActionMap
 * for its elements.
 */
package com.vellelia.yes.meta.persist.dom.parameter;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import com.vellelia.yigo.meta.parameter.MetaParameter;
import org.w3c.dom.Element;

public class MetaParameterLoad extends AbstractLoad<MetaParameter> {

	public MetaParameterLoad(int runType) {
		super(runType);
	}

	@Override
	protected MetaParameter newRootMetaObject(Element rootTag) {
		// The root tag is not checked, unlike in MetaMappingLoad, so any root gives a
		// MetaParameter.
		return new MetaParameter();
	}

	@Override
	protected IMetaActionMap getActionMap() {
		return MetaParameterActionMap.getInstance();
	}
}
