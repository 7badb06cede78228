/*
 * Row of EFI_CreditControlArea giving UpdateMode as text.
 */
package com.vellelia.yigo.entity;

/** 表 EFI_CreditControlArea 的一行 */
public class EFI_CreditControlArea extends AbstractTableEntity {
	public String getUpdateMode() {
		return getString("UpdateMode");
	}
}
