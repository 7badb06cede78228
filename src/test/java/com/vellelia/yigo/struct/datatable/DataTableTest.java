package com.vellelia.yigo.struct.datatable;

import static org.junit.jupiter.api.Assertions.*;

import com.vellelia.yes.struct.abstractdatatable.SortCriteria;
import com.vellelia.yes.struct.document.JSONHandlerReader;
import com.vellelia.yigo.common.def.DataType;
import com.vellelia.yigo.struct.exception.StructException;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class DataTableTest {

	/** A table of three saved rows: (1,"A",5), (2,"B",20), (3,"C",12). */
	private static DataTable savedTable() {
		DataTable t = new DataTable();
		t.setKey("Head");
		t.addColumn(new ColumnInfo("OID", DataType.LONG));
		t.addColumn(new ColumnInfo("Name", DataType.STRING));
		t.addColumn(new ColumnInfo("Amount", DataType.NUMERIC));
		Object[][] rows = { { 1L, "A", "5" }, { 2L, "B", "20" }, { 3L, "C", "12" } };
		for (Object[] r : rows) {
			t.append();
			t.setLong("OID", (Long) r[0]);
			t.setString("Name", (String) r[1]);
			t.setNumeric("Amount", new BigDecimal((String) r[2]));
		}
		t.batchUpdate();
		return t;
	}

	// Fill, change, delete, filter, sort, bookmarks, JSON out and back through the handlers
	@Test
	void tableJob() throws Throwable {
		DataTable t = savedTable();
		int bkB = t.getBookmark(1);

		t.setPos(0);
		t.setNumeric("Amount", new BigDecimal("7"));
		t.delete(2);
		t.append();
		t.setLong("OID", 4L);
		t.setString("Name", "D");
		t.setNumeric("Amount", new BigDecimal("30"));

		assertEquals(3, t.size());
		assertEquals(2, t.getState(0));
		assertEquals(new BigDecimal("5"), t.getOriginalObject(0, "Amount"));
		assertEquals(1, t.getState(2));

		assertEquals(2, t.filter("Amount > 10").size());
		t.setFilter("Amount > 10 && Name != 'D'");
		t.filter();
		assertEquals(1, t.size());
		assertEquals("B", t.getString(0, "Name"));
		t.setSort("Amount", false);
		t.sort();
		assertEquals(1, t.size(), "a sort keeps the filter");
		t.clearFilter();

		t.setSort("Amount", false);
		t.sort();
		assertEquals("D", t.getString(0, "Name"));
		assertEquals("A", t.getString(2, "Name"));
		assertEquals(1, t.getRowIndexByBookmark(bkB));
		t.setBookmark(bkB);
		assertEquals("B", t.getString("Name"));

		JSONObject json = new JSONObject(t.toJSON().toString());
		DataTable viaHandlers = new DataTable();
		JSONHandlerReader.read(viaHandlers, json);
		DataTable viaFromJSON = new DataTable();
		viaFromJSON.fromJSON(json);
		for (DataTable r : new DataTable[] { viaHandlers, viaFromJSON }) {
			assertEquals("Head", r.getKey());
			assertEquals(3, r.size());
			assertEquals(DataType.NUMERIC, r.getMetaData().getColumnInfo("Amount").getDataType());
			assertEquals(new BigDecimal("30"), r.getNumeric(0, "Amount"));
			assertEquals(Long.valueOf(2L), r.getLong(1, "OID"));
			assertEquals(2, r.getState(2));
			assertEquals(new BigDecimal("5"), r.getOriginalObject(2, "Amount"));
			assertEquals(1, r.getRowIndexByBookmark(bkB));
			r.setShowDeleted(true);
			assertEquals(4, r.size(), "the deleted row travels too");
			assertEquals(3, r.getState(r.findRow("Name", "C")));
		}
	}

	@Test
	void deleteHidesSavedRowsAndDropsNewOnes() throws Throwable {
		DataTable t = savedTable();
		t.append();
		t.delete(3);
		t.delete(0);
		assertEquals(2, t.size());
		assertEquals("B", t.getString(0, "Name"));
		t.setShowDeleted(true);
		assertEquals(3, t.size(), "the new row is gone, the saved one is only marked");
		assertEquals(3, t.getState(0));
	}

	@Test
	void recoverAndBatchUpdate() throws Throwable {
		DataTable t = savedTable();
		t.setShowDeleted(true);
		t.delete(0);
		com.vellelia.yes.struct.datatable.Row deleted = t.getRowByIndex(0);
		t.setShowDeleted(false);
		assertEquals(2, t.size());
		t.recoverRow(deleted);
		assertEquals(3, t.size());
		assertEquals(2, t.getState(2));
		assertThrows(RuntimeException.class, () -> t.recoverRow(deleted));

		t.setNumeric(2, "Amount", new BigDecimal("9"));
		t.batchUpdate();
		assertEquals(0, t.getState(2));
		assertEquals(new BigDecimal("9"), t.getOriginalObject(2, "Amount"));
	}

	@Test
	void changeWithoutStateKeepsRowUnchanged() {
		DataTable t = savedTable();
		t.setPos(1);
		t.setObject("Name", "X", false);
		assertEquals(0, t.getState(1));
		t.setObject("Name", "Y");
		assertEquals(2, t.getState(1));
		assertEquals("B", t.getOriginalObject(1, "Name"));
	}

	@Test
	void columnKeysIgnoreCaseAndMissingKey() {
		DataTable t = savedTable();
		assertEquals("A", t.getString(0, "NAME"));
		assertEquals(-1, t.getMetaData().findColumnIndexByKey("Nope"));
		assertNull(t.getMetaData().getColumnInfo("Nope"));
		StructException e = assertThrows(StructException.class, () -> t.getObject(0, "Nope"));
		assertEquals(StructException.NO_COLUMN, e.getCode());
		assertThrows(StructException.class, () -> t.addColumn(new ColumnInfo("Name", DataType.STRING)));
		assertThrows(StructException.class, () -> t.setPos(4));
	}

	@Test
	void checkLength() {
		DataTable t = savedTable();
		ColumnInfo code = new ColumnInfo("Code", DataType.STRING);
		code.setLength(3);
		t.addColumn(code);
		t.setCheckLength(true);
		t.setString(0, "Code", "abc");
		StructException e = assertThrows(StructException.class, () -> t.setString(0, "Code", "abcd"));
		assertEquals(StructException.LENGTH_EXCEEDED, e.getCode());
	}

	@Test
	void fastFilterFollowsChanges() throws Throwable {
		DataTable t = savedTable();
		assertArrayEquals(new int[] { 1 }, t.fastFilter("Name", "B"));
		assertArrayEquals(new int[] { 0 }, t.fastFilter("OID", 1));
		t.setString(2, "Name", "B");
		t.updateIndexRowByBookmark(t.getBookmark(2));
		assertArrayEquals(new int[] { 1, 2 }, t.fastFilter("Name", "B"));
		t.delete(1);
		assertArrayEquals(new int[] { 1 }, t.fastFilter("Name", "B"));
		assertEquals(2, t.fastDistinctValues(new String[] { "Name" }).length);
		assertArrayEquals(new int[] { 1, 0 }, t.fastSort(new int[] { 0, 1 }, new SortCriteria[] { new SortCriteria("Amount", false) }));
	}

	@Test
	void badFilterAndUnsortableColumn() {
		DataTable t = savedTable();
		assertThrows(StructException.class, () -> t.filter("Amount > "));
		t.addColumn(new ColumnInfo("Pic", DataType.BINARY));
		assertThrows(StructException.class, () -> t.setSort("Pic", true));
		ArrayList<Integer> all = assertDoesNotThrow(() -> t.filter(""));
		assertEquals(3, all.size());
	}
}
