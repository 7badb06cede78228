package com.vellelia.yigo.eap.mm.mid;

import static com.vellelia.yigo.eap.EapTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

import com.vellelia.myerp.exception.BKError;
import com.vellelia.yigo.eap.mm.MMError;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.document.Document;

/** Physical-inventory checks, frozen book quantities, recount, reversal and the stock check on issue. */
class MaterialDocumentActionTest {
	static final String KEYS = "PlantID,MaterialID,StorageLocationID,MM_StockTypeID,SpecialIdentity,Identity_E,Identity_K,Identity_O,Identity_Q,BatchAmount,BatchCode";

	static MaterialDocumentAction action(DefaultContext ctx, Document doc) throws Throwable {
		MaterialDocumentAction a = new MaterialDocumentAction();
		a.setMidContext(on(ctx, doc));
		return a;
	}

	// a stock line (or a bill line) of material m at plant 1, storage location 3, stock type 11
	static Object[] line(int m, Object... more) {
		Object[] key = { "PlantID", 1, "MaterialID", m, "StorageLocationID", 3, "MM_StockTypeID", 11, "SpecialIdentity", "_", "Identity_E", "_",
				"Identity_K", 0, "Identity_O", 0, "Identity_Q", 0, "BatchAmount", "_", "BatchCode", "_" };
		Object[] all = new Object[key.length + more.length];
		System.arraycopy(key, 0, all, 0, key.length);
		System.arraycopy(more, 0, all, key.length, more.length);
		return all;
	}

	static void stock(DefaultContext ctx, int m, int qty) throws Throwable {
		exec(ctx, "delete from EMM_MaterialStorage where MaterialID=?", m);
		exec(ctx, "insert into EMM_MaterialStorage (OID,ClientID,PlantID,MaterialID,StorageLocationID,MM_StockTypeID,SpecialIdentity,Identity_E,Identity_K,Identity_O,Identity_Q,BatchAmount,BatchCode,QuantityBalance)"
				+ " values (?,?,1,?,3,11,'_','_',0,0,0,'_','_',?)", ctx.applyNewOID(), (int) ctx.getClusterid(), m, qty);
	}

	static Document inventory(DefaultContext ctx, String no, int m) throws Throwable {
		Document doc = bill(ctx, "MM_PhysicalInventory", "ClientID", (int) ctx.getClusterid(), "AccountBlock", 1, "DocumentNo", no, "No", no);
		row(doc, "EMM_PhysicalInventoryDtl", line(m, "Quantity", new BigDecimal(7), "AccountQuantity", BigDecimal.ZERO));
		return save(ctx, doc);
	}

	@Test
	void countChecksFreezeBookQuantityAndRecount() throws Throwable {
		DefaultContext ctx = context();
		try {
			stock(ctx, 501, 10);
			Document a = inventory(ctx, "PI-A", 501);
			// a second open count of the same stock is refused, unless it is a recount; another material passes
			Document b = inventory(ctx, "PI-B", 501);
			assertThrows(MMError.class, () -> action(ctx, b).checkPhysicalInventoryDocument());
			b.get("EMM_PhysicalInventory").setObject(0, "SourceReverse", 1);
			action(ctx, b).checkPhysicalInventoryDocument();
			action(ctx, inventory(ctx, "PI-C", 502)).checkPhysicalInventoryDocument();

			// MI33: the book quantity is frozen at the current stock
			action(ctx, a).updateBlockAccountQuantity();
			assertEquals(0, new BigDecimal(10).compareTo(query(ctx, "select AccountQuantity from EMM_PhysicalInventoryDtl where BillID=?", a.getOID()).getNumeric(0, 0)));

			// while the count with frozen book stock is open, a posting of that stock is blocked
			Document issue = bill(ctx, "MM_Document", "ClientID", (int) ctx.getClusterid(), "No", "MD-9");
			row(issue, "EMM_MaterialDocument", line(501, "Direction", -1, "Quantity", BigDecimal.ONE));
			save(ctx, issue);
			assertThrows(MMError.class, () -> action(ctx, issue).checkInventoryDocumentBlock(2, KEYS, KEYS));
			exec(ctx, "update EMM_PhysicalInventory set Post=1");
			action(ctx, issue).checkInventoryDocumentBlock(2, KEYS, KEYS);

			// MI11: recount copies the count with the counted quantities cleared
			assertRefused(() -> action(ctx, a).genReversePhysicalInventory());
			behindLicence(ctx, true, "MM_PhysicalInventory");
			action(ctx, a).genReversePhysicalInventory();
			DataTable head = query(ctx, "select BillID,SourceReverse,Reverse from EMM_PhysicalInventory where RefDocumentNo='PI-A'");
			assertEquals(1, head.size());
			assertEquals(1, head.getInt(0, 1).intValue());
			DataTable dtl = query(ctx, "select Quantity,Diff,MoveTypeID,MaterialID from EMM_PhysicalInventoryDtl where BillID=?", head.getObject(0, 0));
			assertEquals(1, dtl.size());
			assertEquals(0, BigDecimal.ZERO.compareTo(dtl.getNumeric(0, 0)));
			assertEquals(-1, dtl.getInt(0, 2).intValue());
			assertEquals(501, dtl.getInt(0, 3).intValue());
			assertEquals(0, BigDecimal.ZERO.compareTo(dtl.getNumeric(0, 1)));
		} finally {
			behindLicence(ctx, false, "MM_PhysicalInventory");
			ctx.rollback();
			ctx.close();
		}
	}

	@Test
	void reversesMaterialDocumentsAndTransfers() throws Throwable {
		DefaultContext ctx = context();
		String[][] bills = { { "MM_Document", "EMM_MaterialDocumentHead", "EMM_MaterialDocument" }, { "MM_Allocate", "EMM_AllocateHead", "EMM_AllocateDtl" },
				{ "MM_AllocatePlant", "EMM_AllocatePlantHead", "EMM_AllocatePlantDtl" } };
		try {
			exec(ctx, "insert into EGS_MoveType (ID,SOID,Code,Direction,ReverseMoveTypeID) values (261,261,'261',-1,262),(262,262,'262',1,261)");
			for (String[] b : bills) {
				Document doc = bill(ctx, b[0], "ClientID", (int) ctx.getClusterid(), "No", "R-" + b[0], "DocumentNo", "R-" + b[0]);
				row(doc, b[2], "MaterialID", 501, "MoveTypeID", 261, "Direction", -1, "Reversal", 0, "Quantity", new BigDecimal(5));
				if (b[0].equals("MM_AllocatePlant")) {
					doc.get(b[2]).setObject(0, "Direction_In", 1);
				}
				save(ctx, doc);
				behindLicence(ctx, false, "MoveType", b[0]);
				assertRefused(() -> action(ctx, doc).genRefMaterialDoucument());

				behindLicence(ctx, true, "MoveType", b[0]);
				action(ctx, doc).genRefMaterialDoucument();
				DataTable head = query(ctx, "select BillID,SourceReverse from " + b[1] + " where RefDocumentNo=?", "R-" + b[0]);
				assertEquals(1, head.size());
				assertEquals(1, head.getInt(0, 1).intValue());
				DataTable dtl = query(ctx, "select MoveTypeID,Direction,Reversal,Quantity,MaterialID from " + b[2] + " where BillID=?", head.getObject(0, 0));
				assertEquals(1, dtl.size());
				assertEquals(262, dtl.getInt(0, 0).intValue());
				assertEquals(1, dtl.getInt(0, 1).intValue());
				assertEquals(1, dtl.getInt(0, 2).intValue());
				assertEquals(0, new BigDecimal(5).compareTo(dtl.getNumeric(0, 3)));
				assertEquals(501, dtl.getInt(0, 4).intValue());
				assertEquals(261, action(ctx, doc).getReverseMoveTypeID(262));
			}
			assertEquals(-1, query(ctx, "select Direction_In from EMM_AllocatePlantDtl where Reversal=1").getInt(0, 0).intValue());
		} finally {
			behindLicence(ctx, false, "MoveType", "MM_Document", "MM_Allocate", "MM_AllocatePlant");
			ctx.rollback();
			ctx.close();
		}
	}

	@Test
	void storageCheckRefusesAnIssueLargerThanStock() throws Throwable {
		DefaultContext ctx = context();
		try {
			Document doc = bill(ctx, "MM_Document", "ClientID", (int) ctx.getClusterid());
			row(doc, "EMM_MaterialDocument", line(502, "Direction", 1, "Quantity", new BigDecimal(4)));
			row(doc, "EMM_MaterialDocument", line(501, "Direction", -1, "Quantity", new BigDecimal(8)));
			String keys = "PlantID,MaterialID,StorageLocationID";
			// the issue of 8 left the stock of 501 at -3: the issue line is 3 short
			stock(ctx, 501, -3);
			BKError e = assertThrows(BKError.class, () -> action(ctx, doc).checkStorage("Direction", keys, keys, "Quantity"));
			assertTrue(e.getMessage().contains("少3"), e.getMessage());
			stock(ctx, 501, 2);
			action(ctx, doc).checkStorage("Direction", keys, keys, "Quantity");
		} finally {
			ctx.rollback();
			ctx.close();
		}
	}
}
