package com.vellelia.yigo.commons.slnbase.service.right.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.jupiter.api.Test;

import com.vellelia.yes.init.PlatformTestSupport;
import com.vellelia.yes.mid.rights.IRightsProvider;
import com.vellelia.yes.mid.rights.MidRightsProxyFactory;
import com.vellelia.yes.mid.rights.RightsProviderFactory;
import com.vellelia.yes.mid.rights.io.OperatorRightsDBIO;
import com.vellelia.yigo.commons.slnbase.service.right.enums.TargetType;
import com.vellelia.yigo.commons.slnbase.service.right.struct.FormRight;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.document.Document;
import com.vellelia.yigo.struct.rights.DictRights;
import com.vellelia.yigo.struct.rights.FormRights;
import com.vellelia.yigo.tools.document.DocumentUtil;

/** The rights edited in a YES_RS_RightsSet document saved for a role or an operator and read back. */
class RightIOUtilTest {

	/** A rights-set document for SampleBill and Department with every "all" flag given; rows chosen as below. */
	static Document rightsSet(DefaultContext ctx, int emptyDict) throws Throwable {
		MetaDataObject obj = ctx.getVE().getMetaFactory().getDataObject("YES_RS_RightsSet");
		Document doc = DocumentUtil.newDocument(obj);
		row(doc, obj, null, "FormKey", "SampleBill", "ItemKey", "Department", "All_Entry", 1, "All_Opt", 1, "All_Visible", 0,
				"All_Enable", 0, "All_Dict", 1, "Empty_Dict", emptyDict);
		row(doc, obj, "YES_RS_EntryRights", "OID", 1L, "ParentID", 0L, "EntryKey", "Sales/SampleBill", "select_E", 1);
		row(doc, obj, "YES_RS_EntryRights", "OID", 2L, "ParentID", 0L, "EntryKey", "Sales/Other", "select_E", 0);
		row(doc, obj, "YES_RS_OptRights", "OID", 1L, "OptKey", "Save", "select_O", 1);
		row(doc, obj, "YES_RS_OptRights", "OID", 2L, "OptKey", "Delete", "select_O", 0);
		row(doc, obj, "YES_RS_FieldRights", "OID", 1L, "FieldKey", "Notes", "Visible", 1, "Enable", 0);
		row(doc, obj, "YES_RS_FieldRights", "OID", 2L, "FieldKey", "NO", "Visible", 1, "Enable", 1);
		row(doc, obj, "YES_RS_FieldRights", "OID", 3L, "FieldKey", "Status", "Visible", 0, "Enable", 0);
		row(doc, obj, "YES_RS_DictRights", "OID", 501L, "select_D", 1);
		row(doc, obj, "YES_RS_DictRights", "OID", 502L, "select_D", 0);
		return doc;
	}

	/** Sets the values on the head row (table null) or on a new row of a detail table. */
	static void row(Document doc, MetaDataObject obj, String table, Object... kv) throws Throwable {
		DataTable dt = doc.get(table == null ? "YES_RS_RightsSet" : table);
		if (table != null) {
			DocumentUtil.newRow(obj.getMetaTable(table), dt);
		}
		for (int i = 0; i < kv.length; i += 2) {
			dt.setObject((String) kv[i], kv[i + 1]);
		}
	}

	static DefaultContext context(long userID, String clientID) throws Throwable {
		DefaultContext ctx = PlatformTestSupport.newContext();
		ctx.getEnv().setUserID(userID);
		ctx.getEnv().setClientID(clientID);
		return ctx;
	}

	@Test
	void roleRightsSavedByAClerkAreTheChosenOnesAndThePendingEditsOfOtherForms() throws Throwable {
		// the clerk is in the role: it has no rights before the save
		DefaultContext ctx = context(4101L, "c-r4-role");
		try {
			ctx.getEnv().setRoleIDList(new ArrayList<Long>(Arrays.asList(4001L)));
			IRightsProvider rights = RightsProviderFactory.getInstance().newRightsProvider(ctx);
			assertFalse(rights.getEntryRights().getRightsList().contains("Sales/SampleBill")); // now cached
			FormRight pending = new FormRight();
			pending.setFormKey("Role");
			pending.setOpt(new ArrayList<FormRight.Opt>(Arrays.asList(new FormRight.Opt())));
			pending.getOpt().get(0).setOptKey("Save");
			pending.getOpt().get(0).setOpt(true);
			pending.setField(new ArrayList<FormRight.Field>());
			RightCacheUtil.getFormRights(ctx, TargetType.ROLE, 4001L).put("Role", pending);
			ctx.setDocument(rightsSet(ctx, 1));

			RightIOUtil.Save(ctx, 4001L, -1L, "view");

			// the clerk has not all rights: only the chosen entries, operations and items are granted
			assertEquals(new HashSet<String>(Arrays.asList("Sales/SampleBill", "config_basis/ChangePassWord")),
					new HashSet<String>(rights.getEntryRights().getRightsList()));
			FormRights form = rights.getFormRights("SampleBill");
			assertFalse(form.hasAllOptRights());
			assertEquals(new HashSet<String>(Arrays.asList("Save")), form.getOptRights());
			assertTrue(rights.getFormRights("Role").getOptRights().contains("Save"));
			FormRights fields = MidRightsProxyFactory.getInstance().createRoleRightsProxy(ctx).loadFormRights(4001L, "SampleBill");
			assertEquals(new HashSet<String>(Arrays.asList("Notes", "Status")), fields.getEnableRights());
			assertTrue(fields.hasVisibleRights("Notes"));
			assertFalse(fields.hasVisibleRights("Status"));
			DictRights dict = rights.getDictRights("Department");
			assertFalse(dict.hasAllRights());
			assertTrue(dict.hasEmptRights());
			assertEquals(new HashSet<Long>(Arrays.asList(0L, 501L)), dict.getIDs());
			assertTrue(RightCacheUtil.getFormRights(ctx, TargetType.ROLE, 4001L).isEmpty());
		} finally {
			ctx.rollback();
			ctx.close();
		}
	}

	@Test
	void operatorRightsSavedByAnAdministratorKeepAll() throws Throwable {
		DefaultContext ctx = context(4103L, "c-r4-operator");
		try {
			ctx.getDBManager().execPrepareUpdate("insert into SYS_Role (OID,SOID,Code,Name,Enable,IsAdmin) values (?,?,?,?,1,1)", 4011L, 4011L, "R4ADM", "R4 admins");
			ctx.getDBManager().execPrepareUpdate("insert into SYS_OperatorRole (OID,SOID,Role) values (?,?,?)", 4012L, 4103L, 4011L);
			ctx.setDocument(rightsSet(ctx, 0));

			RightIOUtil.Save(ctx, -1L, 4104L, "view");

			OperatorRightsDBIO io = new OperatorRightsDBIO();
			assertTrue(io.loadEntryRights(ctx, 4104L).getRightsList().contains("*"));
			FormRights form = io.loadFormRights(ctx, 4104L, "SampleBill");
			assertEquals(new HashSet<String>(Arrays.asList("*")), form.getOptRights());
			assertEquals(new HashSet<String>(Arrays.asList("Notes", "Status")), form.getEnableRights());
			assertFalse(form.hasVisibleRights("Status"));
			assertTrue(io.loadDictRights(ctx, 4104L, "Department").hasAllRights());
			ctx.getEnv().setUserID(4104L); // the provider reads "*" as all entries
			assertTrue(RightsProviderFactory.getInstance().newRightsProvider(ctx).getEntryRights().hasAllRights());
		} finally {
			ctx.rollback();
			ctx.close();
		}
	}

	/** The items a clerk grants an operator are saved without HasRead/HasWrite: the columns' default makes them readable. */
	@Test
	void dictionaryItemsGrantedToAnOperatorAreReadable() throws Throwable {
		DefaultContext ctx = context(4105L, "c-r4-dict");
		try {
			ctx.setDocument(rightsSet(ctx, 0));
			RightIOUtil.Save(ctx, -1L, 4106L, "view");
			DictRights dict = new OperatorRightsDBIO().loadDictRights(ctx, 4106L, "Department");
			assertEquals(new HashSet<Long>(Arrays.asList(501L)), dict.getReadRightIds());
			assertEquals(new HashSet<Long>(Arrays.asList(501L)), dict.getWriteRightIds());
		} finally {
			ctx.rollback();
			ctx.close();
		}
	}

	/** The field rights saved for a role reach the clerks in it. */
	@Test
	void aFieldHiddenForARoleIsHiddenForItsClerk() throws Throwable {
		DefaultContext ctx = context(4107L, "c-r4-field");
		try {
			ctx.setDocument(rightsSet(ctx, 0));
			RightIOUtil.Save(ctx, 4002L, -1L, "view");
			ctx.getEnv().setRoleIDList(new ArrayList<Long>(Arrays.asList(4002L)));
			FormRights form = RightsProviderFactory.getInstance().newRightsProvider(ctx).getFormRights("SampleBill");
			assertFalse(form.hasVisibleRights("Status"));
			assertTrue(form.hasVisibleRights("Notes"));
			assertEquals(new HashSet<String>(Arrays.asList("Notes", "Status")), form.getEnableRights());
		} finally {
			ctx.rollback();
			ctx.close();
		}
	}
}
