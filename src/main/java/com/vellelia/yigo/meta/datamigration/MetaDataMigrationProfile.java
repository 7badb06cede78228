package com.vellelia.yigo.meta.datamigration;

import com.vellelia.yigo.meta.base.MetaGenericProfile;

/**
 * Where a data migration is (key, resource, project), the key of the migration it extends, and the migration once loaded.
 */
public class MetaDataMigrationProfile extends MetaGenericProfile {

	private MetaDataMigration dataMigration = null;

	private String extend = null;

	public String getExtend() {
		return extend;
	}

	public void setExtend(String extend) {
		this.extend = extend;
	}

	public MetaDataMigration getDataMigration() {
		return dataMigration;
	}

	public void setDataMigration(MetaDataMigration dataMigration) {
		this.dataMigration = dataMigration;
	}
}
