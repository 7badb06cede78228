package com.vellelia.myerp.billmeta;

/** 单据的一张表 */
public class BillMetaTablePropItem {
	/** 数据库表名 */
	public String TableName;

	/** 是否存数据库 */
	public boolean ForUpdateDB;
}
