package com.vellelia.yigo.eap.sd.mid;

import static com.vellelia.yigo.eap.EapTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

import com.vellelia.myerp.dev.ui.DocumentViewer;
import com.vellelia.myerp.dev.ui.ViewerTool;
import com.vellelia.myerp.exception.BKError;
import com.vellelia.yigo.eap.sd.ui.F;
import com.vellelia.yigo.mid.document.io.IOFactory;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.struct.document.Document;

/** Sales credit control: open credit per sales order, the credit limit, release on delete, block money. */
class CreditControlActionTest {
	static CreditControlAction action(DefaultContext ctx, Document doc) throws Throwable {
		CreditControlAction a = new CreditControlAction();
		a.setMidContext(on(ctx, doc));
		return a;
	}

	static Document order(DefaultContext ctx, String no, int... money) throws Throwable {
		Document doc = bill(ctx, "SD_SaleOrder", "No", no, "CreditControlAreaID", 1, "CustomerID", 7);
		for (int m : money) {
			row(doc, "ESD_SaleOrderMaterialDtl", "BaseAmount", BigDecimal.ONE, "ItemNetMoney", new BigDecimal(m));
		}
		return save(ctx, doc);
	}

	/** sd/ui/F on the bill open in the viewer, the material grid active */
	static F viewer(DefaultContext ctx, Document doc) throws Throwable {
		DocumentViewer v = new DocumentViewer(on(ctx, doc));
		v.setActiveGrid(0);
		F f = new F();
		f.setViewer(v);
		return f;
	}

	/** A CreditControlAction method called on the bill as the viewer calls it */
	static Object mid(DefaultContext ctx, Document doc, String method, Object... args) throws Throwable {
		return ViewerTool.callMidMethod(new DocumentViewer(on(ctx, doc)), CreditControlAction.class.getName() + "." + method, args);
	}

	static BigDecimal open(DefaultContext ctx, Document doc) throws Throwable {
		return query(ctx, "select BlockMoney from ESD_CreditControlOpenDtl where BillID=?", doc.getOID()).getNumeric(0, 0);
	}

	@Test
	void salesOrderOpenCreditLimitDeleteAndBlockMoney() throws Throwable {
		DefaultContext ctx = context();
		try {
			exec(ctx, "insert into EFI_CreditControlArea (ID,Code,UpdateMode) values (1,'1000','同步'),(2,'2000','无')");
			exec(ctx, "insert into EGS_Customer_CreditAreaAmount (OID,ID,CreditControlAreaID,MaxlimitAmount,TotalLimitAmount) values (?,7,1,1000,1500)", ctx.applyNewOID());
			Document so = order(ctx, "SO-1", 300, 200);
			// the first save of an order writes its open item as a new bill: refused by the licence check
			assertRefused(() -> action(ctx, so).updateCreditControlData_Save(1, 7));
			behindLicence(ctx, true, "SD_CreditControlOpenDtl", "SD_CreditControlBlockMoney");
			action(ctx, so).updateCreditControlData_Save(1, 7);
			assertEquals(0, new BigDecimal(500).compareTo(open(ctx, so)));
			// an area without update mode is left alone
			action(ctx, order(ctx, "SO-X", 5000)).updateCreditControlData_Save(2, 7);

			// saving again updates the open amount; above the area limit the save is refused
			exec(ctx, "update ESD_SaleOrderMaterialDtl set ItemNetMoney=700 where BillID=? and ItemNetMoney=300", so.getOID());
			action(ctx, so).updateCreditControlData_Save(1, 7);
			assertEquals(0, new BigDecimal(900).compareTo(open(ctx, so)));
			assertEquals(0, new BigDecimal(900).compareTo(action(ctx, so).getCustomerBlockMoneyInCCA(1, 7)));
			assertThrows(BKError.class, () -> action(ctx, so).checkCustomerCredit(1, 7, new BigDecimal(101)));
			action(ctx, so).checkCustomerCredit(1, 7, new BigDecimal(100));
			Document big = order(ctx, "SO-2", 200);
			assertThrows(BKError.class, () -> action(ctx, big).updateCreditControlData_Save(1, 7));

			// (the refused save's transaction is rolled back: its open item goes); deleting the order releases its open amount
			exec(ctx, "delete from ESD_CreditControlOpenDtl where BillID=?", big.getOID());
			action(ctx, so).updateCreditControlData_Delete();
			assertEquals(0, BigDecimal.ZERO.compareTo(action(ctx, so).getCustomerBlockMoneyInCCA(1, 7)));

			// block money: open items plus receivables posted in the area
			action(ctx, so).updateCreditControlData_Save(1, 7);
			exec(ctx, "insert into EFI_VoucherDtl (BillDtlID,Direction,ItemMoney,CreditControlAreaID,CustomerID) values (?,1,150,1,7),(?,-1,50,1,7)", ctx.applyNewOID(), ctx.applyNewOID());
			action(ctx, so).updateBlockMoney(1, 7);
			String sql = "select BlockMoney from ESD_CreditControlBlockMoney where CreditControlAreaID=1 and CustomerID=7";
			assertEquals(0, new BigDecimal(1000).compareTo(query(ctx, sql).getNumeric(0, 0)));
			exec(ctx, "insert into EFI_VoucherDtl (BillDtlID,Direction,ItemMoney,CreditControlAreaID,CustomerID) values (?,-1,40,1,7)", ctx.applyNewOID());
			action(ctx, so).updateBlockMoney(1, 7);
			assertEquals(0, new BigDecimal(960).compareTo(query(ctx, sql).getNumeric(0, 0)));
			assertEquals(0, new BigDecimal(960).compareTo(action(ctx, so).getCustomerBlockMoney(7)));
			// pushing the order to an FI voucher clears its open amount
			action(ctx, so).updateCreditControlData_pushVch();
			assertEquals(0, BigDecimal.ZERO.compareTo(open(ctx, so)));
		} finally {
			behindLicence(ctx, false, "SD_CreditControlOpenDtl", "SD_CreditControlBlockMoney");
			ctx.rollback();
			ctx.close();
		}
	}

	@Test
	void salesBomLinesOfTheActiveRow() throws Throwable {
		DefaultContext ctx = context();
		try {
			behindLicence(ctx, true, "Material");
			exec(ctx, "insert into EGS_Material (ID,SOID,Code) values (801,801,'M801')");
			exec(ctx, "insert into EGS_Material_MRP (OID,ID,MRP_PlantID,PPAssemblyScrapRate) values (?,801,2,0.1)", ctx.applyNewOID());
			exec(ctx, "insert into EPP_BomUsage (ID,Code,SaleIndicator) values (41,'5',1)");
			exec(ctx, "insert into EPP_MaterialBomHead (ID,BillID,PlantID,MaterialID,BomUsageID) values (51,51,2,801,41)");
			// component 811: 2 a unit (plus the assembly scrap rate), 812: a fixed 5
			exec(ctx, "insert into EPP_MaterialBomDtl (BillDtlID,BillID,SubmaterialID,FixQuantity,Quantity,AssemblyLossRate) values (?,51,811,0,2,0),(?,51,812,1,5,0)",
					ctx.applyNewOID(), ctx.applyNewOID());
			Document so = order(ctx, "SO-B", 0, 0);
			DataTable dtl = so.get("ESD_SaleOrderMaterialDtl");
			dtl.setObject(1, "PlantID", 2);
			dtl.setObject(1, "MaterialID", 801);
			dtl.setObject(1, "BaseAmount", BigDecimal.TEN);
			long parent = dtl.getLong(1, "OID");
			dtl.setPos(1);
			// the active (last) line's sales BOM components go in after it, on the grid's new row, referring to its BillDtlID
			viewer(ctx, so).genSalesBomMaterial("PlantID");
			assertEquals(4, dtl.size());
			assertEquals(1, dtl.getInt(1, "SaleBom"));
			assertEquals(812, dtl.getInt(2, "MaterialID"));
			assertEquals(0, new BigDecimal(5).compareTo(dtl.getNumeric(2, "BaseAmount")));
			assertEquals(0, new BigDecimal(22).compareTo(dtl.getNumeric(3, "BaseAmount")));
			assertEquals(parent, dtl.getLong(3, "ReferBillDtlID"));
			assertEquals(2, dtl.getInt(3, "PlantID"));
			save(ctx, so);
			assertEquals(parent, query(ctx, "select ReferBillDtlID from ESD_SaleOrderMaterialDtl where BillID=? and MaterialID=811", so.getOID()).getLong(0, 0));
			dtl.setPos(1);
			// a new quantity recomputes them; deleting the line's BOM leaves the other line
			dtl.setObject(1, "BaseAmount", new BigDecimal(20));
			viewer(ctx, so).genSalesBomMaterialQty("PlantID");
			assertEquals(0, new BigDecimal(44).compareTo(dtl.getNumeric(3, "BaseAmount")));
			viewer(ctx, so).deleteSalesBomMaterial();
			assertEquals(2, dtl.size());
		} finally {
			behindLicence(ctx, false, "Material");
			ctx.rollback();
			ctx.close();
		}
	}

	@Test
	void goodsIssueAndInvoiceOpenCredit() throws Throwable {
		DefaultContext ctx = context();
		try {
			exec(ctx, "insert into EFI_CreditControlArea (ID,Code,UpdateMode) values (1,'1000','同步')");
			exec(ctx, "insert into EGS_Customer_CreditAreaAmount (OID,ID,CreditControlAreaID,MaxlimitAmount,TotalLimitAmount) values (?,7,1,1000,1000)", ctx.applyNewOID());
			exec(ctx, "insert into EGS_MoveType (ID,Code,Direction) values (601,'601',-1),(602,'602',1)");
			behindLicence(ctx, true, "SD_CreditControlOpenDtl");
			// a goods issue: issues add to the open amount, reversals (move type direction 1) take from it
			Document gi = bill(ctx, "SD_GoodIssue", "No", "GI-1", "CreditControlAreaID", 1, "DrawerID", 7);
			row(gi, "ESD_GoodIssueDtl", "MoveTypeID", 601, "BaseAmount", new BigDecimal(3), "ItemNetMoney", new BigDecimal(400), "OverValue", BigDecimal.ZERO);
			row(gi, "ESD_GoodIssueDtl", "MoveTypeID", 602, "BaseAmount", new BigDecimal(2), "ItemNetMoney", new BigDecimal(100), "OverValue", BigDecimal.ZERO);
			mid(ctx, save(ctx, gi), "updateCreditControlData_Save", 1, 7);
			assertEquals(0, new BigDecimal(300).compareTo(open(ctx, gi)));

			// an invoice of 1 of the 3 issued: the goods issue keeps what is not invoiced (2 x 400 / 3 at the scale of BlockMoney), the invoice its own amount
			exec(ctx, "update ESD_GoodIssueDtl set OverValue=1 where BillID=? and MoveTypeID=601", gi.getOID());
			Document inv = bill(ctx, "SD_SaleInvoice", "No", "INV-1", "CreditControlAreaID", 1, "DrawerID", 7);
			row(inv, "ESD_SaleInvoiceMaterialDtl", "SrcBillID", (int) gi.getOID(), "ItemNetMoney", new BigDecimal(160));
			mid(ctx, save(ctx, inv), "updateCreditControlData_Save", 1, 7);
			assertEquals(0, new BigDecimal("366.6667").compareTo(open(ctx, gi)));
			assertEquals(0, new BigDecimal(160).compareTo(open(ctx, inv)));
			assertEquals((int) gi.getOID(), mid(ctx, inv, "getSrcSaleOrderBillid"));

			// rebuilt from the bills without a voucher: the first issuing move type issues, the others reverse
			mid(ctx, inv, "updateAllOpenData");
			assertEquals(0, new BigDecimal("166.6667").compareTo(open(ctx, gi)));
			assertEquals(0, new BigDecimal(160).compareTo(open(ctx, inv)));

			// deleting the invoice recomputes its goods issue and drops its own open item
			mid(ctx, inv, "updateCreditControlData_Delete");
			assertEquals(0, new BigDecimal("366.6667").compareTo(open(ctx, gi)));
			assertEquals(0, query(ctx, "select BlockMoney from ESD_CreditControlOpenDtl where BillID=?", inv.getOID()).size());
		} finally {
			behindLicence(ctx, false, "SD_CreditControlOpenDtl");
			ctx.rollback();
			ctx.close();
		}
	}

	@Test
	void pricingLinesFollowTheirMaterialLines() throws Throwable {
		DefaultContext ctx = context();
		try {
			Document so = order(ctx, "SO-P", 10, 20);
			DataTable dtl = so.get("ESD_SaleOrderMaterialDtl");
			dtl.setObject(0, "SrcBillDtlID", 11);
			dtl.setObject(1, "SrcBillDtlID", 12);
			row(so, "ESD_SaleOrderPricingDtl", "SrcParentBillDtlID", 12);
			row(so, "ESD_SaleOrderPricingDtl", "SrcParentBillDtlID", 11);
			// the order's default billing type 0R_C comes from the dictionary: refused while it has no such item
			BKError e = assertThrows(BKError.class, () -> viewer(ctx, so).setSaleOrderParentBillDtlID());
			assertEquals("获取销售订单默认单据类型报错CODE=0R_C", e.getMessage());
			exec(ctx, "insert into EGS_BillingType (ID,Code,Category) values (31,'0R_C','C')");
			viewer(ctx, so).setSaleOrderParentBillDtlID();
			assertEquals(31, so.get("ESD_SaleOrderHead").getInt(0, "BillingTypeID"));
			DataTable pricing = so.get("ESD_SaleOrderPricingDtl");
			assertEquals(dtl.getLong(1, "OID").intValue(), pricing.getInt(0, "ParentBillDtlID"));
			assertEquals(dtl.getLong(0, "OID").intValue(), pricing.getInt(1, "ParentBillDtlID"));

			// an invoice's pricing line without its material line is refused
			Document inv = bill(ctx, "SD_SaleInvoice", "No", "INV-P");
			row(inv, "ESD_SaleInvoiceMaterialDtl", "SrcBillDtlID", 11);
			row(inv, "ESD_SaleInvoicePricingDtl", "SrcParentBillDtlID", 13);
			assertThrows(BKError.class, () -> viewer(ctx, save(ctx, inv)).setParentBillDtlID());
		} finally {
			ctx.rollback();
			ctx.close();
		}
	}

	@Test
	void newOrderCopiedFromItsOriginalNo() throws Throwable {
		DefaultContext ctx = context();
		try {
			behindLicence(ctx, true, "SD_SaleOrder");
			Document old = order(ctx, "SO-O", 10, 20);
			exec(ctx, "update ESD_SaleOrderHead set BillingTypeID=31 where BillID=?", old.getOID());
			// the new order's own lines are replaced by the original's
			Document doc = bill(ctx, "SD_SaleOrder");
			row(doc, "ESD_SaleOrderMaterialDtl", "ItemNetMoney", BigDecimal.ONE);
			row(doc, "ESD_SaleOrderMaterialDtl", "ItemNetMoney", BigDecimal.ONE);
			viewer(ctx, doc).genRefBillOriginalNo("SO-O");
			DataTable head = doc.get("ESD_SaleOrderHead"), dtl = doc.get("ESD_SaleOrderMaterialDtl");
			assertEquals("SO-O", head.getString(0, "OriginalNo"));
			assertTrue(head.getString(0, "No").startsWith("SDO"));
			assertEquals(1001, head.getInt(0, "Maker"));
			assertEquals(0, head.getInt(0, "BillingTypeID"));
			assertEquals(2, dtl.size());
			assertEquals(old.get("ESD_SaleOrderMaterialDtl").getLong(1, "OID"), dtl.getLong(1, "OID"));
			assertEquals(0, new BigDecimal(20).compareTo(dtl.getNumeric(1, "ItemNetMoney")));
			// saved as a new bill beside the original, which is unchanged
			save(ctx, doc);
			Document back = IOFactory.getDocumentIO(doc.getMetaDataObject()).load(ctx, doc.getMetaDataObject(), doc.getOID());
			assertEquals("SO-O", back.get("ESD_SaleOrderHead").getString(0, "OriginalNo"));
			assertEquals(0, new BigDecimal(20).compareTo(back.get("ESD_SaleOrderMaterialDtl").getNumeric(1, "ItemNetMoney")));
			// the copy's lines are its own: a changed line leaves the original's
			back.get("ESD_SaleOrderMaterialDtl").setObject(1, "ItemNetMoney", new BigDecimal(25));
			save(ctx, back);
			Document original = IOFactory.getDocumentIO(doc.getMetaDataObject()).load(ctx, doc.getMetaDataObject(), old.getOID());
			assertEquals(1, original.get("ESD_SaleOrderHead").size());
			assertEquals("SO-O", original.get("ESD_SaleOrderHead").getString(0, "No"));
			assertEquals(0, new BigDecimal(20).compareTo(original.get("ESD_SaleOrderMaterialDtl").getNumeric(1, "ItemNetMoney")));
			// an unknown original number copies nothing
			viewer(ctx, doc).genRefBillOriginalNo("SO-NONE");
			assertEquals("SO-O", head.getString(0, "OriginalNo"));
		} finally {
			behindLicence(ctx, false, "SD_SaleOrder");
			ctx.rollback();
			ctx.close();
		}
	}
}
