/*
 * Maps the single tag Domain to MetaDomainAction for domain definition files; one instance is
 * created on the first getInstance call and reused afterwards.
 */
package com.vellelia.yes.meta.persist.dom.domain;

import com.vellelia.yes.meta.persist.dom.MetaActionMap;

public class MetaDomainDefActionMap extends MetaActionMap {
	private static MetaDomainDefActionMap instance = null;

	private MetaDomainDefActionMap() {
	}

	public static MetaDomainDefActionMap getInstance() {
		if (instance == null) {
			instance = new MetaDomainDefActionMap();
		}
		return instance;
	}

	@Override
	protected Object[][] getActionLookupTable() {
		return new Object[][] {
				{ "Domain", new MetaDomainAction() } };
	}

	@Override
	protected Object[][] getHostActionLookupTable() {
		return null;
	}
}
