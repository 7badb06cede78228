package com.vellelia.yigo.meta.diff.load;

import com.vellelia.yes.meta.persist.dom.datamap.MetaDataMapLoad;
import com.vellelia.yigo.meta.base.IMetaActionMap;

/**
 * Loads and applies the diff of a data map.
 */
public class MetaMapDiffLoad extends AbstractDiffLoad {

	public MetaMapDiffLoad(int runType) {
		super(runType);
	}

	@Override
	protected IMetaActionMap getContentActionMap() {
		return MetaDataMapLoad.ACTIONS;
	}
}
