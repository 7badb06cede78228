package com.vellelia.yes.meta.datamigration.calculate;

import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.factory.IMetaFactory;

/**
 * The migration parameters of a data object, made once per data object on first use
 * (MetaDataObject.getMigrationDatabjectParas). No caller reads any parameter yet, so it only keeps what
 * they are computed from.
 */
public class MigrationDatabjectParas {

	private final IMetaFactory metaFactory;

	private final MetaDataObject dataObject;

	public MigrationDatabjectParas(IMetaFactory metaFactory, MetaDataObject dataObject) {
		this.metaFactory = metaFactory;
		this.dataObject = dataObject;
	}
}
