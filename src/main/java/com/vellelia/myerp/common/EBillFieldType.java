/*
 * Normal field, bill ID or detail ID, as BillMetaLinkedTable assigns them.
 */
package com.vellelia.myerp.common;

/** 单据字段的类别 */
public enum EBillFieldType {
	ebftNormal, ebftBillID, ebftBillDtlID
}
