/*
 * Keeps one lazily built action map for parameter files, which resolves the ParameterID tag to a
 * MetaParameterIDAction.
 */
package com.vellelia.yes.meta.persist.dom.parameter;

import com.vellelia.yes.meta.persist.dom.MetaActionMap;

public class MetaParameterActionMap extends MetaActionMap {
	private static MetaParameterActionMap instance = null;

	private MetaParameterActionMap() {
	}

	public static MetaParameterActionMap getInstance() {
		// The map is built on the first call; later calls return the one held in the static field.
		if (instance == null) {
			instance = new MetaParameterActionMap();
		}
		return instance;
	}

	@Override
	protected Object[][] getActionLookupTable() {
		return new Object[][] {
				{ "ParameterID", new MetaParameterIDAction() } };
	}

	@Override
	protected Object[][] getHostActionLookupTable() {
		return null;
	}
}
