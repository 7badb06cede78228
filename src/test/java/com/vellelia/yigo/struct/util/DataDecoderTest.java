package com.vellelia.yigo.struct.util;

import static org.junit.jupiter.api.Assertions.*;

import com.vellelia.yigo.common.def.DataType;
import com.vellelia.yigo.struct.datatable.ColumnInfo;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.document.Document;

import java.math.BigDecimal;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class DataDecoderTest {

	// A document and a table come back from their JSON as the types TypeUtil names
	@Test
	void decodeDocumentAndTable() throws Throwable {
		DataTable t = new DataTable();
		t.setKey("Head");
		t.addColumn(new ColumnInfo("N", DataType.INT));
		t.addColumn(new ColumnInfo("Amount", DataType.NUMERIC));
		t.append();
		t.setInt("N", 42);
		t.setNumeric("Amount", new BigDecimal("1.5"));
		t.batchUpdate();
		t.setNumeric(0, "Amount", new BigDecimal("2.5"));
		Document doc = new Document(null, 100L);
		doc.add("Head", t);

		Document d = (Document) DataDecoder.decode(TypeUtil.getType(doc), new JSONObject(doc.toJSON().toString()));
		assertEquals(100L, d.getOID());
		DataTable r = d.get("Head");
		assertEquals(Integer.valueOf(42), r.getInt(0, "N"));
		assertEquals(2, r.getState(0));
		assertEquals(new BigDecimal("1.5"), r.getOriginalObject(0, "Amount"));

		DataTable back = (DataTable) DataDecoder.decode(TypeUtil.getType(t), t.toJSON());
		assertEquals(new BigDecimal("2.5"), back.getNumeric(0, "Amount"));
		assertNull(DataDecoder.decode(2, new JSONObject()));
	}
}
