/*
 * Typed view of an SD_SaleOrder bill. An existing IDocument is wrapped by parseDocument, and its
 * pricing detail rows are listed through rows.
 */
package com.vellelia.yigo.entity;

import com.vellelia.myerp.dev.common.IDocument;

import java.util.List;

/** 单据（数据对象）SD_SaleOrder */
public class SD_SaleOrder extends AbstractBillEntity {
	/** 包装已有的单据 */
	public static SD_SaleOrder parseDocument(IDocument document) throws Throwable {
		return wrap(SD_SaleOrder.class, document);
	}

	public List<ESD_SaleOrderPricingDtl> esd_saleOrderPricingDtls() throws Throwable {
		return rows(ESD_SaleOrderPricingDtl.class);
	}
}
