/*
 * Typed view of an SD_SaleInvoice bill. parseDocument wraps an existing IDocument, and the pricing
 * detail rows are listed through the inherited rows lookup.
 */
package com.vellelia.yigo.entity;

import com.vellelia.myerp.dev.common.IDocument;

import java.util.List;

/** 单据（数据对象）SD_SaleInvoice */
public class SD_SaleInvoice extends AbstractBillEntity {
	/** 包装已有的单据 */
	public static SD_SaleInvoice parseDocument(IDocument document) throws Throwable {
		// Returns the inherited wrap of the given document as an SD_SaleInvoice.
		return wrap(SD_SaleInvoice.class, document);
	}

	public List<ESD_SaleInvoicePricingDtl> esd_saleInvoicePricingDtls() throws Throwable {
		return rows(ESD_SaleInvoicePricingDtl.class);
	}
}
