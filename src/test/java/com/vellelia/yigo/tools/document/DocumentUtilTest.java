package com.vellelia.yigo.tools.document;

import static org.junit.jupiter.api.Assertions.*;

import com.vellelia.yigo.common.def.DataType;
import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.meta.dataobject.MetaTableCollection;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.document.Document;
import com.vellelia.yigo.struct.exception.StructException;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class DocumentUtilTest {

	static MetaColumn column(String key, int dataType, String defaultValue) {
		MetaColumn c = new MetaColumn();
		c.setKey(key);
		c.setDataType(dataType);
		c.setDefaultValue(defaultValue);
		return c;
	}

	static MetaDataObject dataObject() {
		MetaTable head = new MetaTable();
		head.setKey("Head");
		head.setTableMode(0);
		head.add(column("OID", DataType.LONG, ""));
		MetaColumn name = column("Name", DataType.STRING, "");
		name.setLength(3);
		head.add(name);
		head.add(column("Qty", DataType.INT, "5"));
		head.add(column("Price", DataType.NUMERIC, ""));

		MetaTable dtl = new MetaTable();
		dtl.setKey("Dtl");
		dtl.setTableMode(1);
		dtl.add(column("OID", DataType.LONG, ""));
		dtl.add(column("Sequence", DataType.INT, null));

		MetaTableCollection tables = new MetaTableCollection();
		tables.add(head);
		tables.add(dtl);
		MetaDataObject obj = new MetaDataObject();
		obj.setKey("Obj");
		obj.setMainTableKey("Head");
		obj.setTableCollection(tables);
		return obj;
	}

	// A new document gets its tables from the data object, one defaulted row in the head table
	@Test
	void newDocumentAndSequence() throws Throwable {
		MetaDataObject obj = dataObject();
		Document doc = DocumentUtil.newDocument(obj);
		assertTrue(doc.isNew());

		DataTable head = doc.get("Head");
		assertEquals(1, head.size());
		assertEquals(4, head.getMetaData().getColumnCount());
		assertEquals("", head.getString(0, "Name"));
		assertEquals(Integer.valueOf(5), head.getInt(0, "Qty"));
		assertEquals(0, BigDecimal.ZERO.compareTo(head.getNumeric(0, "Price")));
		assertEquals(Long.valueOf(0L), head.getLong(0, "OID"));
		assertThrows(StructException.class, () -> head.setString(0, "Name", "abcd"), "persisted tables check lengths");

		DataTable dtl = doc.get("Dtl");
		assertEquals(0, dtl.size());
		for (int i = 0; i < 3; i++) {
			DocumentUtil.newRow(obj.getTableCollection().get("Dtl"), dtl);
		}
		dtl.setInt(1, "Sequence", 7);
		dtl.setInt(2, "Sequence", 7);
		DocumentUtil.calcSequence(doc);
		assertEquals(Integer.valueOf(1), dtl.getInt(0, "Sequence"));
		assertEquals(Integer.valueOf(7), dtl.getInt(1, "Sequence"));
		assertEquals(Integer.valueOf(8), dtl.getInt(2, "Sequence"));

		DataTable copy = DataTableUtil.newEmptyDataTable(obj.getTableCollection().get("Dtl"));
		DataTableUtil.appendAll(dtl, copy);
		assertEquals(3, copy.size());
		assertEquals(Integer.valueOf(8), copy.getInt(2, "Sequence"));
	}
}
