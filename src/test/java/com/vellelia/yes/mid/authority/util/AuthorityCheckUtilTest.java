package com.vellelia.yes.mid.authority.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.vellelia.yes.init.PlatformTestSupport;
import com.vellelia.yes.tools.preparesql.PrepareSQL;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.connection.IDBManager;
import com.vellelia.yigo.struct.datatable.DataTable;

/** Entry and dictionary rights of an operator, checked and turned into SQL through the authority provider. */
class AuthorityCheckUtilTest {

	@Test
	void anOperatorGetsOnlyTheEntriesAndItemsItHasRightsTo() throws Throwable {
		DefaultContext ctx = PlatformTestSupport.newContext();
		ctx.getEnv().setUserID(4001L);
		try {
			IDBManager db = ctx.getDBManager();
			for (long oid = 4101L; oid <= 4103L; oid++) {
				db.execPrepareUpdate("insert into SYS_Department (OID,SOID,Code,Name,Enable,ParentID) values (?,?,?,?,1,0)", oid, oid, "R3-" + oid, "R3 " + oid);
			}
			db.execPrepareUpdate("insert into SYS_OperatorEntryRights (OperatorID,EntryKey) values (?,?)", 4001L, "Sales/SampleBill");
			db.execPrepareUpdate("insert into SYS_Department_OR (OperatorID,DictID,HasRead,HasWrite) values (?,?,1,0)", 4001L, 4102L);

			assertTrue(AuthorityCheckUtil.hasEntryRights(ctx, "", "Sales/SampleBill"));
			assertFalse(AuthorityCheckUtil.hasEntryRights(ctx, "", "Sales/Other"));

			assertTrue(AuthorityCheckUtil.hasDictRights(ctx, "Department", 4102L, "SampleBill", "DepartmentID"));
			assertFalse(AuthorityCheckUtil.hasDictRights(ctx, "Department", 4103L, "SampleBill", "DepartmentID"));

			PrepareSQL rights = AuthorityCheckUtil.dictAuthoritySql(ctx, "Department", "OID", 0, "SampleBill", "DepartmentID");
			List<Object> args = new ArrayList<Object>(rights.getPrepareValues());
			DataTable rows = db.execPrepareQuery("select OID from SYS_Department where OID between 4101 and 4103 and " + rights.getSQL(), args);
			assertEquals(1, rows.size());
			assertEquals(Long.valueOf(4102L), rows.getLong(0, "OID"));
		} finally {
			ctx.rollback();
			ctx.close();
		}
	}
}
