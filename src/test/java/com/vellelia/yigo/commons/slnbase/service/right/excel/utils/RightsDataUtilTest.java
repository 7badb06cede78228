package com.vellelia.yigo.commons.slnbase.service.right.excel.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.vellelia.yes.init.PlatformTestSupport;
import com.vellelia.yes.mid.session.ISessionInfo;
import com.vellelia.yes.mid.session.SessionInfoProviderHolder;
import com.vellelia.yigo.commons.slnbase.service.right.excel.structure.OperatorPosition;
import com.vellelia.yigo.commons.slnbase.service.right.excel.structure.RightsData;
import com.vellelia.yigo.commons.slnbase.service.right.excel.structure.RightsData4Dict;
import com.vellelia.yigo.commons.slnbase.service.right.excel.structure.RightsData4Entry;
import com.vellelia.yigo.commons.slnbase.service.right.excel.structure.RightsData4Form;
import com.vellelia.yigo.mid.auth.LoginTest;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.connection.IDBManager;
import com.vellelia.yigo.struct.env.Env;

/** The operator's positions (organisation units) give its roles and organisation names; the rights catalogue. */
class RightsDataUtilTest {

	static ISessionInfo session(String clientID) {
		return SessionInfoProviderHolder.getSimpleProvider().getSessionInfoMap().get(clientID);
	}

	@Test
	void theDefaultPositionAtLoginAndASwitchSetRolesAndOrganisation() throws Throwable {
		long op = PlatformTestSupport.addOperator("R5OP", "Secret-5");
		LoginTest.login("c-r5", "R5OP", "Secret-5");
		DefaultContext ctx = PlatformTestSupport.newContext();
		Env env = ctx.getEnv();
		env.setClientID("c-r5");
		env.setUserID(op);
		try {
			IDBManager db = ctx.getDBManager();
			// company 5001 > department 5002 > positions 5003 (default, roles 5101 and 5102) and 5004 (role 5103)
			Object[][] units = { { 5001L, 0L, "Corp", "1" }, { 5002L, 5001L, "Sales", "2" }, { 5003L, 5002L, "Clerk", "3" },
					{ 5004L, 5002L, "Manager", "3" } };
			for (Object[] u : units) {
				db.execPrepareUpdate("insert into ZSJ_OrganizationUnitHead (OID,ParentID,Name,OrganizationType,Enable,ModifyTime) values (?,?,?,?,1,?)",
						u[0], u[1], u[2], u[3], new Timestamp(System.currentTimeMillis()));
			}
			long[][] roles = { { 5011L, 5003L, 5101L }, { 5012L, 5003L, 5102L }, { 5013L, 5004L, 5103L } };
			for (long[] r : roles) {
				db.execPrepareUpdate("insert into ZSJ_OrganizationUnitDetail (OID,SOID,RoleID) values (?,?,?)", r[0], r[1], r[2]);
			}
			db.execPrepareUpdate("insert into SYS_OperatorPost (OID,SOID,PostID,IsDefault) values (?,?,?,?)", 5021L, op, 5003L, 1);
			db.execPrepareUpdate("insert into SYS_OperatorPost (OID,SOID,PostID,IsDefault) values (?,?,?,?)", 5022L, op, 5004L, 0);

			RightsDataUtil.setOperatorDefaultInfo(ctx, env);
			assertEquals(new HashSet<Long>(Arrays.asList(5101L, 5102L)), new HashSet<Long>(session("c-r5").getRoleIDList()));
			assertEquals("Corp", session("c-r5").getSessionParas().get("CORPNAME"));
			assertEquals("Sales|Clerk", session("c-r5").getSessionParas().get("ORGNAME"));
			assertEquals(5003L, session("c-r5").getSessionParas().get("POSITIONID"));

			RightsDataUtil.setOperatorRoles(ctx, env, 5004L);
			RightsDataUtil.setOperatorPosition(ctx, env, 5004L);
			assertEquals(Arrays.asList(5103L), session("c-r5").getRoleIDList());
			assertEquals("Sales|Manager", session("c-r5").getSessionParas().get("ORGNAME"));
			assertEquals(5004L, session("c-r5").getSessionParas().get("POSITIONID"));
			assertEquals("Sales|Manager", env.get("ORGNAME"));

			Map<Long, String> all = new HashMap<Long, String>();
			for (OperatorPosition p : RightsDataUtil.getOperatorAllPosition(ctx, env)) {
				all.put(p.getPositionId(), p.getPositionName());
			}
			assertEquals(Map.of(5003L, "Sales|Clerk", 5004L, "Sales|Manager"), all);
			assertEquals(new HashSet<Long>(Arrays.asList(5001L, 5002L)), RightsDataUtil.getDirectAncestorsOrgSet(ctx, 5004L));
			assertEquals(5002L, RightsDataUtil.getCurrentOrgTreeUnit(ctx, 5004L).getParentId());

			// a client without a session keeps the roles in its Env
			env.setClientID("c-r5-none");
			RightsDataUtil.setOperatorRoles(ctx, env, 5004L);
			assertEquals(Arrays.asList(5103L), env.getRoleIDList());
		} finally {
			ctx.rollback();
			ctx.close();
		}
	}

	@Test
	void theCatalogueListsDictionariesFormsAndTheEntryTree() throws Throwable {
		DefaultContext ctx = PlatformTestSupport.newContext();
		try {
			RightsData data = RightsDataUtil.getRightsData(ctx);
			Map<String, String> dicts = new HashMap<String, String>();
			for (RightsData4Dict d : data.getRightsData4Dict()) {
				dicts.put(d.getKey(), d.getMainTableKey() + "@" + d.getProject());
			}
			assertEquals("SYS_Department@Base", dicts.get("Department"));
			assertFalse(dicts.containsKey("SampleBill")); // a bill, not a dictionary
			Map<String, String> forms = new HashMap<String, String>();
			for (RightsData4Form f : data.getRightsData4Form()) {
				forms.put(f.getKey(), f.getCaption());
			}
			assertEquals("Sample bill", forms.get("SampleBill"));
			Map<String, RightsData4Entry> entries = new HashMap<String, RightsData4Entry>();
			for (RightsData4Entry e : data.getRightsData4Entry()) {
				entries.put(e.getKey(), e);
			}
			assertEquals(new HashSet<String>(Arrays.asList("Sales", "Department")), entries.keySet());
			List<RightsData4Entry> sales = entries.get("Sales").getChildEntries();
			assertEquals(1, sales.size());
			assertEquals("SampleBill", sales.get(0).getKey());
			assertEquals("Sales", sales.get(0).getParentKey());
			assertEquals(2, sales.get(0).getEntryLevel());
			assertEquals("Base", sales.get(0).getProject());
			assertEquals(1, entries.get("Department").getEntryLevel());
		} finally {
			ctx.close();
		}
	}
}
