package com.vellelia.yes.mid.document;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;

import com.vellelia.yes.init.PlatformTestSupport;
import com.vellelia.yes.mid.oid.OIDAllocatorFactory;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.document.Document;
import com.vellelia.yigo.tools.document.DocumentUtil;

/** A new document is prepared for save: OIDs, number, creator and modifier stamps. */
class DocumentProcessTest {

	static Document newBill(MetaDataObject obj) throws Throwable {
		Document doc = DocumentUtil.newDocument(obj);
		DocumentUtil.newRow(obj.getMetaTable("SampleBillDtl"), doc.get("SampleBillDtl"));
		return doc;
	}

	@Test
	void stampsOidsNumberAndOperators() throws Throwable {
		DefaultContext ctx = PlatformTestSupport.newContext();
		ctx.getEnv().setUserID(1001L);
		try {
			MetaDataObject obj = ctx.getVE().getMetaFactory().getDataObject("SampleBill");
			Document doc = newBill(obj);
			DocumentProcess.processDoc(ctx, obj, OIDAllocatorFactory.getInstance().getAllocator(), doc);

			long oid = doc.getOID();
			assertTrue(oid > 0);
			DataTable head = doc.get("SampleBillHead");
			assertEquals(Long.valueOf(oid), head.getLong(0, "OID"));
			assertEquals(Long.valueOf(oid), head.getLong(0, "SOID"));
			String prefix = "SB" + new SimpleDateFormat("yyyyMMdd").format(new Date());
			assertTrue(head.getString(0, "NO").startsWith(prefix), head.getString(0, "NO"));
			assertEquals(Long.valueOf(1001L), head.getLong(0, "Creator"));
			assertEquals(Long.valueOf(1001L), head.getLong(0, "Modifier"));
			assertNotNull(head.getDateTime(0, "CreateTime"));
			DataTable dtl = doc.get("SampleBillDtl");
			assertTrue(dtl.getLong(0, "OID") > oid);
			assertEquals(Long.valueOf(oid), dtl.getLong(0, "SOID"));

			// the next document of the data object gets the next number of the same prefix
			Document next = newBill(obj);
			DocumentProcess.processDoc(ctx, obj, OIDAllocatorFactory.getInstance().getAllocator(), next);
			int n = Integer.parseInt(head.getString(0, "NO").substring(prefix.length()));
			assertEquals(n + 1, Integer.parseInt(next.get("SampleBillHead").getString(0, "NO").substring(prefix.length())));
		} finally {
			ctx.rollback();
			ctx.close();
		}
	}
}
