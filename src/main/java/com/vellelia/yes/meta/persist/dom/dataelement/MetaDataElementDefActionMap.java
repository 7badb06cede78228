/*
 * Action map for data-element definition files. It pairs the DataElement, FieldLabelCollection and
 * FieldLabel tags with their DOM actions and returns no host table.
 */
package com.vellelia.yes.meta.persist.dom.dataelement;

import com.vellelia.yes.meta.persist.dom.MetaActionMap;
import com.vellelia.yes.meta.persist.dom.common.MetaFieldLabelAction;
import com.vellelia.yes.meta.persist.dom.common.MetaFieldLabelCollectionAction;

public class MetaDataElementDefActionMap extends MetaActionMap {
	private static MetaDataElementDefActionMap instance = null;

	private MetaDataElementDefActionMap() {
	}

	/**
	 * Creates the single instance on the first call and returns that same instance afterwards.
	 */
	public static MetaDataElementDefActionMap getInstance() {
		if (instance == null) {
			instance = new MetaDataElementDefActionMap();
		}
		return instance;
	}

	@Override
	protected Object[][] getActionLookupTable() {
		// Builds a new table, with new action objects, on each call.
		return new Object[][] {
				{ "DataElement", new MetaDataElementAction() },
				{ "FieldLabelCollection", new MetaFieldLabelCollectionAction() },
				{ "FieldLabel", new MetaFieldLabelAction() } };
	}

	@Override
	protected Object[][] getHostActionLookupTable() {
		return null;
	}
}
