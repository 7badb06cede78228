package com.vellelia.yigo.meta.diff.load;

import com.vellelia.yes.meta.persist.dom.datamigration.MetaDataMigrationLoad;
import com.vellelia.yigo.meta.base.IMetaActionMap;

/**
 * Loads and applies the diff of a data migration.
 */
public class MetaMigrationDiffLoad extends AbstractDiffLoad {

	public MetaMigrationDiffLoad(int runType) {
		super(runType);
	}

	@Override
	protected IMetaActionMap getContentActionMap() {
		return MetaDataMigrationLoad.ACTIONS;
	}
}
