/*
 * Loads a rights definition file into a new MetaRightsDefinition and supplies the shared rights
 * action map for its Form and Dict elements.
 */
package com.vellelia.yes.meta.persist.dom.rights;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import com.vellelia.yigo.meta.rights.MetaRightsDefinition;
import org.w3c.dom.Element;

public class MetaRightsDefinitionLoad extends AbstractLoad<MetaRightsDefinition> {

	public MetaRightsDefinitionLoad(int runType) {
		super(runType);
	}

	@Override
	protected MetaRightsDefinition newRootMetaObject(Element rootTag) {
		// Any root tag is accepted, because no check is made.
		return new MetaRightsDefinition();
	}

	@Override
	protected IMetaActionMap getActionMap() {
		return MetaRightsDefinitionActionMap.getInstance();
	}
}
