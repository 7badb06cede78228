package com.vellelia.yigo.mid.document.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

import com.vellelia.yes.init.PlatformTestSupport;
import com.vellelia.yes.mid.i18n.StringTable;
import com.vellelia.yes.mid.document.io.DocumentDBIODeleteImpl;
import com.vellelia.yes.mid.document.io.DocumentDBIOLoadImpl;
import com.vellelia.yes.mid.document.io.DocumentDBIOSaveImpl;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.base.MidCoreException;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.document.Document;
import com.vellelia.yigo.struct.document.FilterMap;
import com.vellelia.yigo.tools.document.DocumentUtil;

/** Document save, load and delete on the database. */
class DocumentDBIOTest {

	static Document load(DefaultContext ctx, MetaDataObject obj, long oid) throws Throwable {
		FilterMap filter = new FilterMap();
		filter.setOID(oid);
		Document doc = new Document(obj, oid);
		new DocumentDBIOLoadImpl(null, obj, filter, null).load(ctx, doc);
		return doc;
	}

	@Test
	void licenceRefusesAndBehindItABillIsSavedLoadedChangedAndDeleted() throws Throwable {
		DefaultContext ctx = PlatformTestSupport.newContext();
		ctx.getEnv().setUserID(1001L);
		try {
			MetaDataObject obj = ctx.getVE().getMetaFactory().getDataObject("SampleBill");
			Document doc = DocumentUtil.newDocument(obj);
			doc.get("SampleBillHead").setString(0, "Notes", "first");
			DataTable dtl = doc.get("SampleBillDtl");
			for (String m : new String[] { "Bolt", "Nut" }) {
				DocumentUtil.newRow(obj.getMetaTable("SampleBillDtl"), dtl);
				dtl.setString("Material", m);
				dtl.setNumeric("Qty", new BigDecimal("2"));
			}

			// the shipped licence keys are placeholders: every check refuses, before anything is written
			DocumentIO io = IOFactory.getDocumentIOFactory(obj.getIOProvider()).newDocumentIO(obj.getKey(), null);
			RuntimeException refused = assertThrows(RuntimeException.class, () -> io.save(ctx, null, doc));
			assertEquals(StringTable.getString(null, "", "InvalidLicense"), refused.getMessage());
			assertTrue(doc.getOID() <= 0);
			assertThrows(RuntimeException.class, () -> io.load(ctx, obj, 1L));
			assertThrows(RuntimeException.class, () -> io.delete(ctx, doc));

			new DocumentDBIOSaveImpl(null, obj, null).save(ctx, doc);
			long oid = doc.getOID();
			assertTrue(oid > 0);

			Document loaded = load(ctx, obj, oid);
			DataTable head = loaded.get("SampleBillHead");
			assertEquals(1, head.size());
			assertEquals("first", head.getString(0, "Notes"));
			assertEquals(doc.get("SampleBillHead").getString(0, "NO"), head.getString(0, "NO"));
			DataTable lines = loaded.get("SampleBillDtl");
			assertEquals(2, lines.size());
			assertEquals(Long.valueOf(oid), lines.getLong(1, "SOID"));

			head.setString(0, "Notes", "second");
			lines.setNumeric(0, "Qty", new BigDecimal("5"));
			lines.delete(1);
			new DocumentDBIOSaveImpl(null, obj, null).save(ctx, loaded);
			Document again = load(ctx, obj, oid);
			assertEquals("second", again.get("SampleBillHead").getString(0, "Notes"));
			assertEquals(1, again.get("SampleBillDtl").size());
			assertEquals(0, new BigDecimal("5").compareTo(again.get("SampleBillDtl").getNumeric(0, "Qty")));

			new DocumentDBIODeleteImpl(null, obj, again).delete(ctx);
			// a deleted document is no longer found (MidCoreException 4), nor are its lines
			assertEquals(4, assertThrows(MidCoreException.class, () -> load(ctx, obj, oid)).getCode());
			assertEquals(0, ctx.getDBManager().execPrepareQuery("select OID from SampleBillDtl where SOID=?", oid).size());
		} finally {
			ctx.close();
		}
	}
}
