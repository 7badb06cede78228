package com.vellelia.yes.mid.rights.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.jupiter.api.Test;

import com.vellelia.yes.init.PlatformTestSupport;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.meta.rights.MetaRightsDefinition;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.struct.rights.DictRights;
import com.vellelia.yigo.struct.rights.EntryRights;
import com.vellelia.yigo.struct.rights.FormRights;

/** An operator's rights saved to and loaded from the rights tables; administrators have all. */
class OperatorRightsDBIOTest {

	@Test
	void savedRightsLoadBack() throws Throwable {
		DefaultContext ctx = PlatformTestSupport.newContext();
		try {
			OperatorRightsDBIO io = new OperatorRightsDBIO();
			EntryRights entries = new EntryRights();
			entries.addEntryKey("Sales/SampleBill");
			io.saveEntryRights(ctx, 2001L, entries);
			EntryRights loaded = io.loadEntryRights(ctx, 2001L);
			assertFalse(loaded.hasAllRights());
			assertTrue(loaded.getRightsList().contains("Sales/SampleBill"));
			assertFalse(loaded.getRightsList().contains("Sales/Other"));

			FormRights form = new FormRights("SampleBill");
			form.addOptRights("Save");
			form.addEnableRights("Notes");
			form.addVisibleRights("Notes");
			form.addEnableRights("NO");
			form.addVisibleRights("Qty");
			io.saveFormRights(ctx, 2001L, form);
			FormRights back = io.loadFormRights(ctx, 2001L, "SampleBill");
			assertEquals(new HashSet<String>(Arrays.asList("Save")), back.getOptRights());
			assertEquals(new HashSet<String>(Arrays.asList("Notes", "NO")), back.getEnableRights());
			assertFalse(back.hasVisibleRights("Notes"));
			assertTrue(back.hasVisibleRights("NO"));
			assertFalse(back.hasVisibleRights("Qty"));

			DictRights dict = new DictRights("Department");
			dict.addDictID(501L);
			dict.addDictID(502L);
			io.saveDictRights(ctx, 2001L, dict, null, Arrays.asList(501L, 502L), Arrays.asList(502L));
			DictRights dictBack = io.loadDictRights(ctx, 2001L, "Department");
			assertFalse(dictBack.hasAllRights());
			assertTrue(dictBack.hasRead(501L));
			assertFalse(dictBack.hasRead(503L));
			assertEquals(new HashSet<Long>(Arrays.asList(502L)), dictBack.getWriteRightIds());
		} finally {
			ctx.rollback();
			ctx.close();
		}
	}

	@Test
	void anOperatorWithAnAdministratorRoleHasAllRights() throws Throwable {
		DefaultContext ctx = PlatformTestSupport.newContext();
		try {
			ctx.getDBManager().execPrepareUpdate("insert into SYS_Role (OID,SOID,Code,Name,Enable,IsAdmin) values (?,?,?,?,1,?)", 3001L, 3001L, "ADM", "Admins", 1);
			ctx.getDBManager().execPrepareUpdate("insert into SYS_Role (OID,SOID,Code,Name,Enable,IsAdmin) values (?,?,?,?,1,?)", 3002L, 3002L, "CLERK", "Clerks", 0);
			ctx.getDBManager().execPrepareUpdate("insert into SYS_OperatorRole (OID,SOID,Role) values (?,?,?)", 3011L, 2002L, 3002L);
			OperatorRightsDBIO io = new OperatorRightsDBIO();
			assertFalse(io.checkIsAdmin(ctx.getDBManager(), 2002L));
			assertFalse(io.loadEntryRights(ctx, 2002L).hasAllRights());

			ctx.getDBManager().execPrepareUpdate("insert into SYS_OperatorRole (OID,SOID,Role) values (?,?,?)", 3012L, 2002L, 3001L);
			assertTrue(io.checkIsAdmin(ctx.getDBManager(), 2002L));
			assertTrue(io.loadEntryRights(ctx, 2002L).hasAllRights());
			assertTrue(io.loadDictRights(ctx, 2002L, "Department").hasAllRights());
		} finally {
			ctx.rollback();
			ctx.close();
		}
	}

	/** Under a rights definition a form that needs rights grants its services through the operator's operations only. */
	@Test
	void aFormThatNeedsRightsGrantsItsServicesByOperation() throws Throwable {
		DefaultContext ctx = PlatformTestSupport.newContext();
		IMetaFactory metaFactory = ctx.getVE().getMetaFactory();
		MetaRightsDefinition shipped = metaFactory.getRightsDefinition();
		try {
			metaFactory.setRightsDefinition(new MetaRightsDefinition());
			OperatorRightsDBIO io = new OperatorRightsDBIO();
			assertFalse(io.loadServiceRights(ctx, 2004L).getServiceIDs().contains("WebService.DownloadBase64Image"));
			ctx.getDBManager().execPrepareUpdate("insert into SYS_OperatorOptRights (OperatorID,FormKey,OptKey) values (?,?,?)", 2004L, "SampleBill", "Save");
			assertTrue(io.loadServiceRights(ctx, 2004L).getServiceIDs().contains("WebService.DownloadBase64Image"));
		} finally {
			metaFactory.setRightsDefinition(shipped);
			ctx.rollback();
			ctx.close();
		}
	}

	/** All items except the chosen ones: every other item is granted, readable and writable. */
	@Test
	void allItemsExceptSomeAreSavedAndLoadBack() throws Throwable {
		DefaultContext ctx = PlatformTestSupport.newContext();
		try {
			for (long oid = 2011L; oid <= 2012L; oid++) {
				ctx.getDBManager().execPrepareUpdate("insert into SYS_Department (OID,SOID,Code,Name,Enable) values (?,?,?,?,1)", oid, oid, "D" + oid, "D " + oid);
			}
			DictRights dict = new DictRights("Department");
			dict.setAllRights(true);
			OperatorRightsDBIO io = new OperatorRightsDBIO();
			io.saveDictRights(ctx, 2003L, dict, Arrays.asList(2012L), null, null);
			DictRights back = io.loadDictRights(ctx, 2003L, "Department");
			assertFalse(back.hasAllRights());
			assertEquals(new HashSet<Long>(Arrays.asList(2011L)), back.getReadRightIds());
			assertEquals(new HashSet<Long>(Arrays.asList(2011L)), back.getWriteRightIds());
		} finally {
			ctx.rollback();
			ctx.close();
		}
	}
}
