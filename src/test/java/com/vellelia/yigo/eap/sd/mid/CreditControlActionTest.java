package com.vellelia.yigo.eap.sd.mid;

import static com.vellelia.yigo.eap.EapTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

import com.vellelia.myerp.dev.ui.DocumentViewer;
import com.vellelia.myerp.exception.BKError;
import com.vellelia.yigo.eap.sd.ui.F;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.struct.document.Document;

/** B2: sales credit control: open credit per sales order, the credit limit, release on delete, block money. */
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

	/** sd/ui/F on the bill open in the viewer */
	static F viewer(DefaultContext ctx, Document doc) throws Throwable {
		F f = new F();
		f.setViewer(new DocumentViewer(on(ctx, doc)));
		return f;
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
			Document so = order(ctx, "SO-B", 10, 1, 2, 3);
			DataTable dtl = so.get("ESD_SaleOrderMaterialDtl");
			long parent = dtl.getLong(0, "OID");
			dtl.setObject(1, "ReferBillDtlID", parent);
			dtl.setObject(3, "ReferBillDtlID", parent);
			// deleting the active line's BOM lines (those that refer to its BillDtlID, asked for by its database name)
			dtl.setPos(0);
			viewer(ctx, so).deleteSalesBomMaterial();
			assertEquals(2, dtl.size());
			assertEquals(0, new BigDecimal(2).compareTo(dtl.getNumeric(1, "ItemNetMoney")));
		} finally {
			ctx.rollback();
			ctx.close();
		}
	}
}
