package com.vellelia.yes.mid.io.doc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import com.vellelia.yes.init.PlatformTestSupport;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.connection.IDBManager;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.document.Document;
import com.vellelia.yigo.struct.document.FilterMap;
import com.vellelia.yigo.struct.document.TableFilterDetail;

/** A document's tables loaded by its data object, the detail filtered, sorted and paged. */
class DocLoadTest {

	static FilterMap filter(long oid, String dtlFilter) throws Throwable {
		FilterMap map = new FilterMap();
		map.setOID(oid);
		TableFilterDetail detail = new TableFilterDetail();
		detail.fromJSON(new JSONObject(dtlFilter));
		map.put("SampleBillDtl", detail);
		return map;
	}

	@Test
	void loadsHeadAndFilteredSortedPagedLines() throws Throwable {
		DefaultContext ctx = PlatformTestSupport.newContext();
		ctx.getEnv().setUserID(1001L);
		try {
			IDBManager db = ctx.getDBManager();
			db.execPrepareUpdate("insert into SampleBillHead (OID,SOID,NO,Notes) values (?,?,?,?)", 9001L, 9001L, "D2-1", "head");
			Object[][] lines = { { 9002L, "Bolt", 1 }, { 9003L, "Nut", 2 }, { 9004L, "Bolt", 3 } };
			for (Object[] l : lines) {
				db.execPrepareUpdate("insert into SampleBillDtl (OID,SOID,POID,Material,Qty) values (?,?,?,?,?)", l[0], 9001L, 9001L, l[1], l[2]);
			}
			MetaDataObject obj = ctx.getVE().getMetaFactory().getDataObject("SampleBill");

			Document doc = new Document(obj, 9001L);
			new DocLoad(ctx, doc, obj, filter(9001L, "{fieldValues:{Material:'Bolt'},sorts:[{key:'Qty',asc:false}]}"), null)
					.load(ctx.getVE(), db);
			assertEquals("head", doc.get("SampleBillHead").getString(0, "Notes"));
			DataTable dtl = doc.get("SampleBillDtl");
			assertEquals(2, dtl.size());
			assertEquals(Long.valueOf(9004L), dtl.getLong(0, "OID"));
			assertEquals(Long.valueOf(9002L), dtl.getLong(1, "OID"));

			// the second page of one row
			Document page = new Document(obj, 9001L);
			new DocLoad(ctx, page, obj, filter(9001L, "{sorts:[{key:'Qty',asc:true}],startRow:1,maxRows:1}"), null)
					.load(ctx.getVE(), db);
			assertEquals(1, page.get("SampleBillDtl").size());
			assertEquals(Long.valueOf(9003L), page.get("SampleBillDtl").getLong(0, "OID"));
		} finally {
			ctx.rollback();
			ctx.close();
		}
	}
}
