package com.vellelia.yigo.eap.mm.ui;

import static com.vellelia.yigo.eap.EapTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

import com.vellelia.myerp.common.rowset.BKRowSet;
import com.vellelia.myerp.dev.ui.DocumentViewer;
import com.vellelia.myerp.dev.ui.ViewerTool;
import com.vellelia.myerp.exception.BKError;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.document.Document;

/** ABC analysis for cycle counting and creating physical-inventory documents from stock (selection forms). */
class FTest {
	static F on(DefaultContext ctx, Document selection) throws Throwable {
		F f = new F();
		f.setViewer(new DocumentViewer(com.vellelia.yigo.eap.EapTestSupport.on(ctx, selection)));
		return f;
	}

	static void material(DefaultContext ctx, int id, int plant) throws Throwable {
		exec(ctx, "insert into EGS_Material (ID,Code,Name,BaseUnitID,ClientID,Status) values (?,?,?,9,?,0)", id, "M" + id, "M" + id, (int) ctx.getClusterid());
		exec(ctx, "insert into EMM_Material_Inventory (OID,ID,PlantID,MM_CCIdentityID) values (?,?,?,0)", ctx.applyNewOID(), id, plant);
	}

	@Test
	void abcAnalysisByConsumption() throws Throwable {
		DefaultContext ctx = context();
		try {
			int c = (int) ctx.getClusterid();
			int[][] issues = { { 601, 795 }, { 602, 155 }, { 603, 50 } };
			for (int[] i : issues) {
				material(ctx, i[0], 2);
				exec(ctx, "insert into EMM_MaterialDocument (BillDtlID,ClientID,PlantID,MaterialID,UnitID,Quantity,StandardMoney,Reverse,Reversal,Direction,PostingDate)"
						+ " values (?,?,2,?,9,1,?,0,0,-1,20260105)", ctx.applyNewOID(), c, i[0], i[1]);
			}
			// a receipt and an issue outside the dates do not count
			exec(ctx, "insert into EMM_MaterialDocument (BillDtlID,ClientID,PlantID,MaterialID,UnitID,Quantity,StandardMoney,Reverse,Reversal,Direction,PostingDate)"
					+ " values (?,?,2,603,9,1,5000,0,0,1,20260105),(?,?,2,603,9,1,5000,0,0,-1,20250105)", ctx.applyNewOID(), c, ctx.applyNewOID(), c);
			// indicator A (counted 12 times) up to 80% of the consumption value, B (4) up to 95%, C (1) the rest
			int[][] settings = { { 1, 12, 80 }, { 3, 1, 100 }, { 2, 4, 95 } };
			for (int[] s : settings) {
				exec(ctx, "insert into EMM_SettingsOfCycleCounting (OID,PlantID,MM_CCIdentityID,NoOfCC,Percentage) values (?,2,?,?,?)", ctx.applyNewOID(), s[0], s[1], s[2]);
			}
			Document sel = bill(ctx, "MM_ABCAnalysis4CycleCounting", "ClientID", c, "PlantID", 2, "Status", 0, "MaterailHeldStock", 1,
					"Consumption_Usage", 1, "Dtd1", 20260101, "To1", 20261231);
			BKRowSet rst = on(ctx, sel).abcAnalysis4CycleCounting();
			assertEquals(3, rst.bkSize());
			String[][] expected = { { "601", "79.5", "79.5", "1" }, { "602", "15.5", "95", "2" }, { "603", "5", "100", "3" } };
			rst.bkBeforeFirst();
			for (String[] e : expected) {
				rst.bkNext();
				assertEquals(Integer.parseInt(e[0]), rst.bkGetInt("MaterialID"));
				assertEquals(0, new BigDecimal(e[1]).compareTo(rst.bkGetBigDecimal("Percentage")));
				assertEquals(0, new BigDecimal(e[2]).compareTo(rst.bkGetBigDecimal("TotalPercentage")));
				assertEquals(Integer.parseInt(e[3]), rst.bkGetInt("MM_CCIdentityID_New"));
			}
			assertEquals(20, F.getCCIntervalDay(12));
		} finally {
			ctx.rollback();
			ctx.close();
		}
	}

	@Test
	void createsPhysicalInventoryDocumentsFromStock() throws Throwable {
		DefaultContext ctx = context();
		try {
			int c = (int) ctx.getClusterid();
			exec(ctx, "insert into EMM_StockType (ID,SOID,Code,Effective) values (11,11,'01',1)");
			Object[][] stock = { { 701, 10 }, { 702, 4 }, { 703, 0 } };
			for (Object[] s : stock) {
				material(ctx, (Integer) s[0], 4);
				exec(ctx, "insert into EMM_MaterialStorage (OID,ClientID,PlantID,MaterialID,StorageLocationID,MM_StockTypeID,SpecialIdentity,QuantityBalance) values (?,?,4,?,3,0,'_',?)",
						ctx.applyNewOID(), c, s[0], s[1]);
			}
			// count every material with stock above zero at plant 4, storage location 3, at most 100 lines a document
			Document sel = bill(ctx, "MM_CreatePhysicalInventory", "ClientID", c, "PlantID", 4, "StorageLocationID", 3, "SpecialIdentity", "_",
					"Identity_E", "_", "UnrestrictedUse", 1, "InQualityInspection", 1, "Blocked", 1, "MaxRow", 100, "MaterialRow", 100,
					"InventoryMaterial2", 1, "IsMaterial", 1, "Sort1", 1, "AccountBlock", 1);
			assertRefused(() -> on(ctx, sel).createPhysicalInventoryDocument());

			behindLicence(ctx, true, "MM_StockType", "MM_PhysicalInventory");
			on(ctx, sel).createPhysicalInventoryDocument();
			DataTable head = query(ctx, "select BillID,AccountBlock,HeadPlantID from EMM_PhysicalInventory where ClientID=? and HeadPlantID=4", c);
			assertEquals(1, head.size());
			assertEquals(1, head.getInt(0, 1).intValue());
			DataTable dtl = query(ctx, "select MaterialID,AccountQuantity,Diff,MM_StockTypeID,RowNo from EMM_PhysicalInventoryDtl where BillID=? order by RowNo", head.getObject(0, 0));
			assertEquals(2, dtl.size());
			assertEquals(701, dtl.getInt(0, 0).intValue());
			assertEquals(0, new BigDecimal(10).compareTo(dtl.getNumeric(0, 1)));
			assertEquals(0, new BigDecimal(-4).compareTo(dtl.getNumeric(1, 2)));
			assertEquals(11, dtl.getInt(1, 3).intValue());

			// stock already in an open count is not counted again
			on(ctx, sel).createPhysicalInventoryDocument();
			assertEquals(1, query(ctx, "select BillID from EMM_PhysicalInventory where HeadPlantID=4").size());
			// a posted count holds no stock: counted by plant and storage location, its materials come again
			exec(ctx, "update EMM_PhysicalInventory set Post=1 where HeadPlantID=4");
			sel.get(sel.getMetaDataObject().getMainTableKey()).setObject(0, "IsMaterial", 0);
			on(ctx, sel).createPhysicalInventoryDocument();
			assertEquals(2, query(ctx, "select BillID from EMM_PhysicalInventory where HeadPlantID=4").size());
		} finally {
			behindLicence(ctx, false, "MM_StockType", "MM_PhysicalInventory");
			ctx.rollback();
			ctx.close();
		}
	}

	@Test
	void purchaseOrderBomsPeriodAndUnits() throws Throwable {
		DefaultContext ctx = context();
		try {
			// material 801 at plant 5: 12 base units a unit 7, 10% assembly scrap; its BOM: 2 of 802 a unit, 3 of 803 fixed
			exec(ctx, "insert into EGS_Material (ID,Code,Name,BaseUnitID) values (801,'M801','M801',9)");
			exec(ctx, "insert into EGS_Material_Unit (OID,ID,UnitID,ResultValue) values (?,801,7,12)", ctx.applyNewOID());
			exec(ctx, "insert into EGS_Material_MRP (OID,ID,MRP_PlantID,PPAssemblyScrapRate) values (?,801,5,0.1)", ctx.applyNewOID());
			exec(ctx, "insert into EPP_MaterialBomHead (ID,BillID,PlantID,MaterialID) values (901,901,5,801)");
			exec(ctx, "insert into EPP_MaterialBomDtl (BillDtlID,BillID,SubmaterialID,Quantity,FixQuantity,AssemblyLossRate) values (?,901,802,2,0,0),(?,901,803,3,1,0)",
					ctx.applyNewOID(), ctx.applyNewOID());
			exec(ctx, "insert into EGS_MoveType (ID,SOID,Code,Direction) values (541,541,'541',-1)");
			exec(ctx, "insert into EMM_OpenClosePostPeriod (OID,CompanyCodeID,CurrentFiscalYear,CurrentFiscalPeriod) values (?,3,2026,5)", ctx.applyNewOID());
			Document po = bill(ctx, "MM_PurchaseOrder", "No", "PO-7");
			row(po, "EMM_PurchaseOrderMaterialDtl", "ItemCategory", "L", "MaterialID", 801, "BaseAmount", new BigDecimal(4), "StockInItemAmount", new BigDecimal(4), "ConvertPer", new BigDecimal(3));
			row(po, "EMM_PurchaseOrderMaterialDtl", "MaterialID", 804, "BaseAmount", BigDecimal.ONE, "StockInItemAmount", BigDecimal.ZERO, "ConvertPer", BigDecimal.ONE);
			save(ctx, po);
			Document md = bill(ctx, "MM_Document", "ClientID", (int) ctx.getClusterid());
			row(md, "EMM_MaterialDocument", "PlantID", 5, "MaterialID", 801, "BaseAmount", BigDecimal.TEN, "StorageLocationID", 3);
			Document transfer = bill(ctx, "MM_Allocate", "PlantID", 5);
			Document ret = bill(ctx, "MM_PurchaseOrder");

			assertEquals(0, new BigDecimal(12).compareTo(on(ctx, md).getUnitConvertPer(801, 7)));
			assertTrue(on(ctx, md).checkPeriod(3, "20265"));
			assertThrows(BKError.class, () -> on(ctx, md).checkPeriod(3, "20266"));

			// components of the subcontracted order items go to the transfer, for the vendor (special stock O)
			on(ctx, transfer).listBomMltDtlByPurchaseOrderNo("PO-7");
			DataTable t = transfer.get("EMM_AllocateDtl");
			assertEquals(2, t.size());
			assertEquals(802, t.getInt(0, "MaterialID").intValue());
			assertEquals(0, new BigDecimal(8).compareTo(t.getNumeric(0, "Quantity")));
			assertEquals(0, new BigDecimal(12).compareTo(t.getNumeric(1, "Quantity")));
			assertEquals("O", t.getString(1, "SpecialIdentity_In"));

			// issue to the subcontractor: a row a component after the active row, 2 x 10 x 1.1 and the fixed 3
			assertRefused(() -> on(ctx, md).genExternalMaterial("541", "StorageLocationID"));
			behindLicence(ctx, true, "MoveType", "MM_PurchaseOrder");
			on(ctx, md).genExternalMaterial("541", "StorageLocationID");
			DataTable m = md.get("EMM_MaterialDocument");
			assertEquals(3, m.size());
			assertEquals(803, m.getInt(1, "MaterialID").intValue());
			assertEquals(0, new BigDecimal(3).compareTo(m.getNumeric(1, "BaseAmount")));
			assertEquals(0, new BigDecimal(22).compareTo(m.getNumeric(2, "BaseAmount")));
			assertEquals(541, m.getInt(2, "MoveTypeID").intValue());
			assertEquals(3, m.getInt(2, "StorageLocationID").intValue());
			assertEquals(m.getLong(0, "OID").intValue(), m.getInt(2, "ReferBillDtlID").intValue());

			// return of the received quantities: the order copied, items not received left out, 4 / 3 at the item amount's scale
			on(ctx, ret).genReversePurchaseOrder("PO-7");
			DataTable r = ret.get("EMM_PurchaseOrderMaterialDtl");
			assertEquals(1, r.size());
			assertEquals(1, r.getInt(0, "ReturnsItem").intValue());
			assertEquals(0, new BigDecimal("1.3333").compareTo(r.getNumeric(0, "ItemAmount")));
		} finally {
			behindLicence(ctx, false, "MoveType", "MM_PurchaseOrder");
			ctx.rollback();
			ctx.close();
		}
	}

	@Test
	void consignmentPriceAndInvoice() throws Throwable {
		DefaultContext ctx = context();
		try {
			int c = (int) ctx.getClusterid();
			// plant 6 of company code 40 buys through purchasing organization 50; vendor 70's consignment price of 801 is 9.5
			exec(ctx, "insert into EPP_Plant (ID,Code,ClientID,CompanyCodeID,PurchasingOrganizationID) values (6,'P6',?,40,50),(8,'P8',?,40,0)", c, c);
			exec(ctx, "insert into EGS_ConditionType (ID,Code,ValidDateFrom,ValidDateTo) values (960,'A_M_PB00',20000101,29991231)");
			exec(ctx, "insert into EMM_PurchaseInfoRecordHead (ID,VendorID,MaterialID,Consignment) values (950,70,801,1)");
			exec(ctx, "insert into EMM_PurchaseInfoRecordDtl (OID,ID,PlantID,PurchasingOrganizationID) values (?,950,6,50)", ctx.applyNewOID());
			exec(ctx, "insert into EMM_PurchaseInfoRecordCondDtl (OID,ID,ConditionTypeID,NetPrice) values (?,950,960,9.5)", ctx.applyNewOID());
			F f = on(ctx, bill(ctx, "MM_Document"));
			assertEquals(0, new BigDecimal("9.5").compareTo(f.getConsignmentMaterialNetPrice(6, 70, 801)));
			assertEquals(0, BigDecimal.ZERO.compareTo(f.getConsignmentMaterialNetPrice(6, 71, 801)));
			assertThrows(BKError.class, () -> f.getConsignmentMaterialNetPrice(8, 70, 801));

			// posted consignment stock of vendor 70 issued (261) and returned (262), of vendor 71 issued (201): one invoice a vendor;
			// an issue already invoiced (voucher value -1) is left out
			exec(ctx, "insert into EGS_MoveType (ID,SOID,Code,Direction) values (261,261,'261',-1),(262,262,'262',1),(201,201,'201',-1)");
			exec(ctx, "insert into EGS_BillingType (ID,SOID,Code) values (1,1,'1_PM')");
			exec(ctx, "insert into EFI_VoucherType (ID,SOID,Code) values (2,2,'WE')");
			exec(ctx, "insert into EGS_TaxCode (ID,SOID,Code) values (3,3,'J1')");
			Object[][] moves = { { 261, 70, 5, 50, 0 }, { 262, 70, 1, 10, 0 }, { 201, 71, 2, 30, 0 }, { 261, 70, 7, 70, -1 } };
			for (Object[] m : moves) {
				long dtl = ctx.applyNewOID();
				exec(ctx, "insert into EMM_MaterialDocument (BillDtlID,ClientID,PlantID,MaterialID,UnitID,MoveTypeID,SpecialIdentity,Identity_K,Quantity,Money,Price)"
						+ " values (?,?,6,801,9,?,'K',?,?,?,10)", dtl, c, m[0], m[1], m[2], m[3]);
				exec(ctx, "insert into EFI_VoucherDtl (BillDtlID,SrcBillDtlID,ValueStringID) values (?,?,?)", ctx.applyNewOID(), dtl, m[4]);
			}
			String invoice = "com.vellelia.yigo.eap.mm.mid.MaterialDocumentAction.CreateVendorConsignmentInvoice";
			assertRefused(() -> ViewerTool.callMidMethod(f.getViewer(), invoice, new Object[0]));
			behindLicence(ctx, true, "BillingType", "VoucherType", "TaxCode", "MM_PurchaseInvoice");
			ViewerTool.callMidMethod(f.getViewer(), invoice, new Object[0]);
			DataTable head = query(ctx, "select VendorID,HeadNetMoney,BillingTypeID,VoucherTypeID,CompanyCodeID,BillID from EMM_PurchaseInvoiceHead order by VendorID");
			assertEquals(2, head.size());
			assertEquals(0, new BigDecimal(40).compareTo(head.getNumeric(0, 1)));
			assertEquals(0, new BigDecimal(30).compareTo(head.getNumeric(1, 1)));
			assertEquals(1, head.getInt(0, 2).intValue());
			assertEquals(2, head.getInt(0, 3).intValue());
			assertEquals(40, head.getInt(1, 4).intValue());
			DataTable dtl = query(ctx, "select ItemAmount,ItemNetMoney,ItemTaxCodeID from EMM_PurchaseInvoiceDtl where BillID=? order by ItemAmount", head.getObject(0, 5));
			assertEquals(2, dtl.size());
			assertEquals(0, new BigDecimal(-10).compareTo(dtl.getNumeric(0, 1)));
			assertEquals(0, new BigDecimal(5).compareTo(dtl.getNumeric(1, 0)));
			assertEquals(3, dtl.getInt(1, 2).intValue());
		} finally {
			behindLicence(ctx, false, "BillingType", "VoucherType", "TaxCode", "MM_PurchaseInvoice");
			ctx.rollback();
			ctx.close();
		}
	}
}
