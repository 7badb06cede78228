/*
 * Pairs the Entry tag with MetaEntryAction and EntryItem with MetaEntryItemAction; one instance is
 * created on the first getInstance call and shared afterwards.
 */
package com.vellelia.yes.meta.persist.dom.entry;

import com.vellelia.yes.meta.persist.dom.MetaActionMap;

public class MetaEntryActionMap extends MetaActionMap {
	private static MetaEntryActionMap instance = null;

	private MetaEntryActionMap() {
	}

	public static MetaEntryActionMap getInstance() {
		if (instance == null) {
			instance = new MetaEntryActionMap();
		}
		return instance;
	}

	@Override
	protected Object[][] getActionLookupTable() {
		return new Object[][] {
				{ "Entry", new MetaEntryAction() },
				{ "EntryItem", new MetaEntryItemAction() } };
	}

	@Override
	protected Object[][] getHostActionLookupTable() {
		return null;
	}
}
