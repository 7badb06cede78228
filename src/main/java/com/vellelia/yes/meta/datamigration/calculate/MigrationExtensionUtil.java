package com.vellelia.yes.meta.datamigration.calculate;

import com.vellelia.yigo.meta.common.MetaExtendCollection;
import com.vellelia.yigo.meta.common.MetaMigrationExtension;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.dataobject.MetaDataObjectProfile;
import com.vellelia.yigo.meta.factory.IMetaFactory;

/**
 * Finds the migration extension (the group fields) of a migration data object.
 */
public class MigrationExtensionUtil {

	/**
	 * The MigrationExtension of key in the extend collection of dataObject, else in that of another data
	 * object already loaded by metaFactory; null when there is none. Data objects are not loaded here: this
	 * runs while one is being post-processed.
	 */
	public static MetaMigrationExtension findMigrationExtension(IMetaFactory metaFactory, MetaDataObject dataObject,
			String key) throws Throwable {
		MetaMigrationExtension extension = find(dataObject.getExtendCollection(), key);
		if (extension == null) {
			for (MetaDataObjectProfile profile : metaFactory.getDataObjectList()) {
				MetaDataObject other = profile.getDataObject();
				if (other != null && other != dataObject && (extension = find(other.getExtendCollection(), key)) != null) {
					break;
				}
			}
		}
		return extension;
	}

	private static MetaMigrationExtension find(MetaExtendCollection collection, String key) {
		if (collection != null) {
			for (Object extend : collection) {
				if (extend instanceof MetaMigrationExtension && key.equals(((MetaMigrationExtension) extend).getKey())) {
					return (MetaMigrationExtension) extend;
				}
			}
		}
		return null;
	}
}
