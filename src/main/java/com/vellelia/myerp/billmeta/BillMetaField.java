package com.vellelia.myerp.billmeta;

import com.vellelia.myerp.common.EBillFieldType;

/**
 * 单据字段：数据对象中一张表的一列。DBColumnName 是它在数据库表中的列名。
 */
public class BillMetaField {
	public String Key;

	public String DBColumnName;

	/** 所在表格的序号，单据头的字段为 -1 */
	public int GridIndex = -1;

	public EBillFieldType FieldType = EBillFieldType.ebftNormal;

	// 所在表的序号（从1起），不存数据库的字段为 0
	int dbLocation;

	// 数据类型（DataType）
	int dataType;

	public int getDBLocation() {
		return dbLocation;
	}

	public String getDBColumnName() {
		return DBColumnName;
	}
}
