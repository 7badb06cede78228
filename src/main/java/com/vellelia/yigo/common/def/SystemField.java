package com.vellelia.yigo.common.def;

/**
 * The columns the platform maintains itself (identity, versions, audit, state); a copied document
 * gets them reset.
 */
public class SystemField {
	private static final String[] FIELDS = { "OID", "SOID", "POID", "VERID", "DVERID", "Status", "NO", "Creator",
			"CreateTime", "Modifier", "ModifyTime", "ClusterID", "InstanceID", "MapCount" };

	public static boolean isSystemField(String columnKey) {
		for (String field : FIELDS) {
			if (field.equalsIgnoreCase(columnKey)) {
				return true;
			}
		}
		return false;
	}
}
