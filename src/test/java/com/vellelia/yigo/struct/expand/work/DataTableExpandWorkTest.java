package com.vellelia.yigo.struct.expand.work;

import static org.junit.jupiter.api.Assertions.*;

import com.vellelia.yigo.common.def.DataType;
import com.vellelia.yigo.common.struct.IPairItem;
import com.vellelia.yigo.struct.datatable.ColumnInfo;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.document.Document;
import com.vellelia.yigo.struct.expand.IExpandDimensionField;
import com.vellelia.yigo.struct.expand.IExpandSourceField;
import com.vellelia.yigo.struct.expand.processor.DimensionItem;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class DataTableExpandWorkTest {

	static class Dim implements IExpandDimensionField {
		public String getKey() { return "Month"; }
		public String getExpandContent() { return ""; }
		public int getExpandSourceType() { return 0; }
		public String getItemKey() { return ""; }
		public int getExpandType() { return 0; }
		public int getDataType() { return DataType.INT; }
	}

	static class Src implements IExpandSourceField<Dim> {
		public String getKey() { return "Qty"; }
		public List<String> getDimensionFieldKeys() { return Collections.singletonList("Month"); }
	}

	static IPairItem pair(Object v) {
		return () -> v;
	}

	// Rows (Material, Month, Qty) become one row per Material with one Qty column per Month
	@Test
	void pivot() throws Throwable {
		DataTable src = new DataTable();
		src.setKey("Stock");
		src.addColumn(new ColumnInfo("Material", DataType.STRING));
		src.addColumn(new ColumnInfo("Month", DataType.INT));
		src.addColumn(new ColumnInfo("Qty", DataType.NUMERIC));
		Object[][] rows = { { "A", 1, "10" }, { "A", 2, "20" }, { "B", 1, "5" } };
		for (Object[] r : rows) {
			src.append();
			src.setObject("Material", r[0]);
			src.setObject("Month", r[1]);
			src.setObject("Qty", new BigDecimal((String) r[2]));
		}

		Dim month = new Dim();
		Src qty = new Src();
		DimensionItem<IPairItem, Src, Dim> root = new DimensionItem<IPairItem, Src, Dim>(pair("Qty"), null, qty);
		root.addChild(new DimensionItem<IPairItem, Src, Dim>(pair("1"), month, qty));
		root.addChild(new DimensionItem<IPairItem, Src, Dim>(pair("2"), month, qty));

		Document doc = new Document(null, 1L);
		doc.add("Stock", src);
		DataTableExpandWork<Src, Dim> work = new DataTableExpandWork<Src, Dim>(src, doc);
		work.doWork(Arrays.asList("Material"), Arrays.asList(root), Collections.emptyList());

		DataTable t = doc.get("__expand__Stock");
		assertEquals(2, t.size());
		assertEquals(3, t.getMetaData().getColumnCount());
		assertEquals("A", t.getString(0, "Material"));
		assertEquals(new BigDecimal("10"), t.getNumeric(0, "__1__Qty"));
		assertEquals(new BigDecimal("20"), t.getNumeric(0, "__2__Qty"));
		assertEquals("B", t.getString(1, "Material"));
		assertEquals(new BigDecimal("5"), t.getNumeric(1, "__1__Qty"));
		assertNull(t.getObject(1, "__2__Qty"));
	}
}
