/*
 * Keeps a lazily built action map for rights definition files, which resolves Form to
 * MetaFormDefinitionAction and Dict to MetaDictDefinitionAction.
 */
package com.vellelia.yes.meta.persist.dom.rights;

import com.vellelia.yes.meta.persist.dom.MetaActionMap;

public class MetaRightsDefinitionActionMap extends MetaActionMap {
	private static MetaRightsDefinitionActionMap instance = null;

	private MetaRightsDefinitionActionMap() {
	}

	public static MetaRightsDefinitionActionMap getInstance() {
		// The map is created on the first call and then returned from the static field.
		if (instance == null) {
			instance = new MetaRightsDefinitionActionMap();
		}
		return instance;
	}

	@Override
	protected Object[][] getActionLookupTable() {
		// New action objects are made each time the table is requested.
		return new Object[][] {
				{ "Form", new MetaFormDefinitionAction() },
				{ "Dict", new MetaDictDefinitionAction() } };
	}

	@Override
	protected Object[][] getHostActionLookupTable() {
		return null;
	}
}
