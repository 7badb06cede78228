package com.vellelia.yes.mid.dict.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import com.vellelia.yes.init.PlatformTestSupport;
import com.vellelia.yes.struct.dict.ItemTableMetaData;
import com.vellelia.yes.tools.dic.filter.BaseItemFilter;
import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaDataObjectProfile;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.meta.form.component.control.properties.MetaDictProperties;
import com.vellelia.yigo.meta.form.component.control.properties.MetaFilter;
import com.vellelia.yigo.meta.form.component.control.properties.MetaFilterValue;
import com.vellelia.yigo.meta.form.component.control.properties.MetaItemFilter;
import com.vellelia.yigo.meta.form.component.control.properties.MetaItemFilterCollection;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.connection.IDBManager;
import com.vellelia.yigo.struct.dict.Item;
import com.vellelia.yigo.struct.dict.ItemData;

/** The department dictionary read from and written to its table. */
class DictDBIOTest {

	/** A tree: 501 Head office { 502 Sales { 503 Sales north }, 504 Human resources }. */
	static DefaultContext withDepartments() throws Throwable {
		DefaultContext ctx = PlatformTestSupport.newContext();
		ctx.getEnv().setUserID(1001L);
		IDBManager db = ctx.getDBManager();
		Object[][] rows = { { 501L, "D-ROOT", "Head office", 0L, 1, 8 }, { 502L, "D-SALES", "Sales", 501L, 2, 5 },
				{ 503L, "D-NORTH", "Sales north", 502L, 3, 4 }, { 504L, "D-HR", "Human resources", 501L, 6, 7 } };
		for (Object[] r : rows) {
			db.execPrepareUpdate("insert into SYS_Department (OID,SOID,Code,Name,Enable,ParentID,TLeft,TRight,VERID) values (?,?,?,?,1,?,?,?,0)",
					r[0], r[0], r[1], r[2], r[3], r[4], r[5]);
		}
		return ctx;
	}

	static List<Long> oids(List<?> items) {
		List<Long> oids = new ArrayList<Long>();
		for (Object i : items) {
			oids.add(i instanceof Item ? ((Item) i).getID() : ((ItemData) i).getOID());
		}
		return oids;
	}

	@Test
	void itemsLookupLocateChildrenAndDisable() throws Throwable {
		DefaultContext ctx = withDepartments();
		try {
			DictDBIO io = new DictDBIO();
			List<Item> items = io.loadItems(ctx, "Department", new ArrayList<Long>(Arrays.asList(503L, 501L)));
			assertEquals(Arrays.asList(503L, 501L), oids(items));
			assertEquals("Sales north", items.get(0).getValue("Name"));

			assertEquals(Arrays.asList(502L, 503L), oids(io.lookup(ctx, "Department", "Name", "sales", null, null, 0, 1, 0, -1, true, 0)));
			assertTrue(io.lookup(ctx, "Department", "Name", "sales", null, null, 0, 1, 5, 10, true, 0).isEmpty(), "a page past the end");
			assertEquals(504L, io.locate(ctx, "Department", "Code", "D-HR", null, null, 1, true, 0).getOID());
			assertNull(io.locate(ctx, "Department", "Code", "D-NONE", null, null, 1, true, 0));
			// locate wants one item
			assertThrows(RuntimeException.class, () -> io.locate(ctx, "Department", "ParentID", 501L, null, null, 1, true, 0));
			assertEquals(Arrays.asList(502L, 504L), oids(io.getChildren(ctx, "Department", 0, new ItemData("Department", 501L), 1, null, true)));

			io.enabledDict(ctx, "Department", Arrays.asList(504L), 0);
			assertEquals(Arrays.asList(502L), oids(io.getChildren(ctx, "Department", 0, new ItemData("Department", 501L), 1, null, true)));
			assertEquals(Long.valueOf(1001L), ctx.getDBManager().execPrepareQuery("select Modifier from SYS_Department where OID=?", 504L).getLong(0, "Modifier"));
		} finally {
			ctx.rollback();
			ctx.close();
		}
	}

	@Test
	void moreThan900ItemsAreLoadedInSeveralInLists() throws Throwable {
		DefaultContext ctx = withDepartments();
		try {
			List<Long> oids = new ArrayList<Long>();
			for (long oid = 100000L; oids.size() < 1000; oid++) {
				oids.add(oid);
			}
			oids.add(502L);
			oids.add(504L);
			assertEquals(Arrays.asList(502L, 504L), oids(new DictDBIO().loadItems(ctx, "Department", oids)));
		} finally {
			ctx.rollback();
			ctx.close();
		}
	}

	@Test
	void aFilterOfTheFormsDictFieldNarrowsTheItems() throws Throwable {
		DefaultContext ctx = withDepartments();
		MetaDictProperties field = (MetaDictProperties) ctx.getVE().getMetaFactory().getMetaForm("SampleBill")
				.componentByKey("DepartmentID").getProperties();
		MetaItemFilterCollection shipped = field.getFilters();
		try {
			// the field's filter 0: Code = ? OR Code = ?
			MetaFilter codes = new MetaFilter();
			codes.setType(0);
			codes.setOp(1);
			for (int i = 0; i < 2; i++) {
				MetaFilterValue value = new MetaFilterValue();
				value.setFieldKey("Code");
				codes.add(value);
			}
			MetaItemFilter itemFilter = new MetaItemFilter();
			itemFilter.setItemKey("Department");
			itemFilter.add(codes);
			MetaItemFilterCollection filters = new MetaItemFilterCollection();
			filters.add(itemFilter);
			field.setFilters(filters);

			BaseItemFilter filter = new BaseItemFilter();
			filter.fromJSON(new JSONObject("{itemKey:'Department',formKey:'SampleBill',fieldKey:'DepartmentID',filterIndex:0,values:['D-SALES','D-HR']}"));
			assertEquals(Arrays.asList(502L, 504L), oids(new DictDBIO().getAllItems(ctx, "Department", filter, 0, 1, true)));

			// a filter the field does not define
			filter.setFilterIndex(1);
			assertThrows(RuntimeException.class, () -> new DictDBIO().getAllItems(ctx, "Department", filter, 0, 1, true));
		} finally {
			field.setFilters(shipped);
			ctx.rollback();
			ctx.close();
		}
	}

	/** The start creates the operator (_OR) and role (_RR) rights tables of every dictionary, not only Department's. */
	@Test
	void aClerkGetsTheItemsOfAnyDictionaryGrantedToItOrItsRole() throws Throwable {
		DefaultContext ctx = PlatformTestSupport.newContext();
		ctx.getEnv().setUserID(1002L);
		ctx.getEnv().setRoleIDList(new ArrayList<Long>(Arrays.asList(1003L)));
		try {
			IDBManager db = ctx.getDBManager();
			for (long id = 601L; id <= 603L; id++) {
				db.execPrepareUpdate("insert into EGS_Customer (ID,SOID,Code,Name) values (?,?,?,?)", id, id, "C" + id, "Customer " + id);
			}
			db.execPrepareUpdate("insert into EGS_Customer_OR (OperatorID,DictID) values (?,?)", 1002L, 601L);
			db.execPrepareUpdate("insert into EGS_Customer_RR (RoleID,DictID) values (?,?)", 1003L, 603L);
			List<Item> items = new DictDBIO().getAllItems(ctx, "Customer", null, 0, 7, false);
			assertEquals(Arrays.asList(601L, 603L), oids(items));
			assertEquals("Customer 603", items.get(1).getValue("Name"));
		} finally {
			ctx.rollback();
			ctx.close();
		}
	}

	/** An item the operator may not read (HasRead=0) is neither listed nor located; one it may not write is not listed for editing. */
	@Test
	void listAndLocateKeepTheSameReadRule() throws Throwable {
		DefaultContext ctx = withDepartments();
		try {
			ctx.getDBManager().execPrepareUpdate("insert into SYS_Department_OR (OperatorID,DictID,HasRead,HasWrite) values (1001,502,1,0),(1001,504,0,1)");
			DictDBIO io = new DictDBIO();
			assertEquals(Arrays.asList(502L), oids(io.getAllItems(ctx, "Department", null, 0, 7, false)));
			assertNull(io.locate(ctx, "Department", "Code", "D-HR", null, null, 7, false, 0));
			assertEquals(502L, io.locate(ctx, "Department", "Code", "D-SALES", null, null, 7, false, 0).getOID());
			assertEquals(Arrays.asList(504L), oids(io.getAllItems(ctx, "Department", null, 1, 7, false)));
		} finally {
			ctx.rollback();
			ctx.close();
		}
	}

	/** Every shipped dictionary lists its enabled items (state mask 1); a customer inserted as the business code does (no Enable) is one of them, until disabled. */
	@Test
	void aBusinessDictionaryListsTheItemsItsBusinessCodeInserts() throws Throwable {
		DefaultContext ctx = PlatformTestSupport.newContext();
		ctx.getEnv().setUserID(1001L);
		try {
			DictDBIO io = new DictDBIO();
			for (MetaDataObjectProfile p : ctx.getVE().getMetaFactory().getDataObjectList()) {
				if (ctx.getVE().getMetaFactory().getDataObject(p.getKey()).getSecondaryType() == 3) {
					io.getAllItems(ctx, p.getKey(), null, 0, 1, true);
				}
			}
			ctx.getDBManager().execPrepareUpdate("insert into EGS_Customer (ID,SOID,Code,Name) values (?,?,?,?)", 611L, 611L, "C611", "Customer 611");
			assertTrue(oids(io.getAllItems(ctx, "Customer", null, 0, 1, true)).contains(611L));
			io.enabledDict(ctx, "Customer", Arrays.asList(611L), 0);
			assertFalse(oids(io.getChildren(ctx, "Customer", 0, new ItemData("Customer", 0L), 1, null, true)).contains(611L));
			assertTrue(oids(io.getChildren(ctx, "Customer", 0, new ItemData("Customer", 0L), 2, null, true)).contains(611L));
		} finally {
			ctx.rollback();
			ctx.close();
		}
	}

	/** The translated columns are named as the select columns are (by database name), so the two compare. */
	@Test
	void aTranslatedColumnIsNamedAsTheSelectedColumns() {
		MetaColumn name = new MetaColumn();
		name.setKey("Name");
		name.setDBColumnName("ItemName");
		name.setSupportI18n(true);
		MetaTable table = new MetaTable();
		table.setKey("T_Item");
		table.add(name);
		ItemTableMetaData item = new ItemTableMetaData(table, true);
		assertEquals(item.getSelectColumnKeys(), item.getI18nColumns());
	}
}
