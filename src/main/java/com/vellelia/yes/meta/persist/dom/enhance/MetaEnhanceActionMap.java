/*
 * Maps Listener elements to MetaStartListenerAction and Service elements to MetaServiceAction; a
 * single instance is created on the first getInstance call and returned from then on.
 */
package com.vellelia.yes.meta.persist.dom.enhance;

import com.vellelia.yes.meta.persist.dom.MetaActionMap;

public class MetaEnhanceActionMap extends MetaActionMap {
	private static MetaEnhanceActionMap instance = null;

	private MetaEnhanceActionMap() {
	}

	public static MetaEnhanceActionMap getInstance() {
		if (instance == null) {
			instance = new MetaEnhanceActionMap();
		}
		return instance;
	}

	@Override
	protected Object[][] getActionLookupTable() {
		return new Object[][] {
				{ "Listener", new MetaStartListenerAction() },
				{ "Service", new MetaServiceAction() } };
	}

	@Override
	protected Object[][] getHostActionLookupTable() {
		return null;
	}
}
