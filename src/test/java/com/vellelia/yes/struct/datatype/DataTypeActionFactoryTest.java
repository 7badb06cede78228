package com.vellelia.yes.struct.datatype;

import static org.junit.jupiter.api.Assertions.*;

import com.vellelia.yigo.common.def.JavaDataType;
import com.vellelia.yigo.struct.exception.StructException;

import java.math.BigDecimal;
import java.util.Date;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class DataTypeActionFactoryTest {

	// Typed value conversion, comparison and cloning per Java data type
	@Test
	void conversions() {
		DataTypeAction num = DataTypeActionFactory.getDataType(JavaDataType.USER_NUMERIC);
		assertEquals(new BigDecimal("12.50"), num.fromJSON(num.toJSON(new BigDecimal("12.50"))));
		assertTrue(num.compare(new BigDecimal("2"), 10) < 0);
		assertTrue(num.compare(null, BigDecimal.ONE) < 0);

		DataTypeAction date = DataTypeActionFactory.getDataType(JavaDataType.USER_DATETIME);
		Date d = new Date(1700000000000L);
		assertEquals(1700000000000L, date.toJSON(d));
		assertEquals(d, date.fromJSON("1700000000000"));
		Date copy = (Date) date.getCloneValue(d);
		assertEquals(d, copy);
		assertNotSame(d, copy);

		DataTypeAction bin = DataTypeActionFactory.getDataType(JavaDataType.USER_BINARY);
		assertArrayEquals(new byte[] { 1, -2, 3 }, (byte[]) bin.fromJSON(bin.toJSON(new byte[] { 1, -2, 3 })));

		assertEquals(Integer.valueOf(7), DataTypeActionFactory.getDataType(JavaDataType.USER_INT).fromJSON("7"));
		assertEquals(Long.valueOf(7), DataTypeActionFactory.getDataType(JavaDataType.USER_LONG).fromJSON(7));
		assertEquals(Boolean.TRUE, DataTypeActionFactory.getDataType(JavaDataType.USER_BOOLEAN).fromJSON("true"));
		assertNull(DataTypeActionFactory.getDataType(JavaDataType.USER_STRING).fromJSON(JSONObject.NULL));
	}

	@Test
	void unknownTypeAndBinarySort() {
		StructException e = assertThrows(StructException.class, () -> DataTypeActionFactory.getDataType(99));
		assertEquals(3, e.getCode());
		assertThrows(StructException.class,
				() -> DataTypeActionFactory.getDataType(JavaDataType.USER_BINARY).sortCheck());
	}
}
