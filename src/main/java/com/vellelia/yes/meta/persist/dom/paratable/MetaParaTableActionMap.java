/*
 * Keeps a lazily built action map for ParaTable files, which resolves ParaGroup to
 * MetaParaGroupAction and Item to MetaParaAction.
 */
package com.vellelia.yes.meta.persist.dom.paratable;

import com.vellelia.yes.meta.persist.dom.MetaActionMap;

public class MetaParaTableActionMap extends MetaActionMap {
	private static MetaParaTableActionMap instance = null;

	private MetaParaTableActionMap() {
	}

	public static MetaParaTableActionMap getInstance() {
		// The first call creates the map, and later calls return the one held in the static field.
		if (instance == null) {
			instance = new MetaParaTableActionMap();
		}
		return instance;
	}

	@Override
	protected Object[][] getActionLookupTable() {
		// Each call builds a fresh table with new action objects.
		return new Object[][] {
				{ "ParaGroup", new MetaParaGroupAction() },
				{ "Item", new MetaParaAction() } };
	}

	@Override
	protected Object[][] getHostActionLookupTable() {
		return null;
	}
}
