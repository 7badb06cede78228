package com.vellelia.yes.common.struct.report;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One dimension of a MultiDimValue: a column key, its column data type (DataType) and a value.
 */
public class MultiDimNode implements java.io.Serializable {
	private String columnKey;
	private int dataType;
	private Object value;

	public MultiDimNode(String columnKey, int dataType, Object value) {
		this.columnKey = columnKey;
		this.dataType = dataType;
		this.value = value;
	}

	public String getColumnKey() {
		return columnKey;
	}

	public int getDataType() {
		return dataType;
	}

	public Object getValue() {
		return value;
	}

	// numbers compare by value and dates by time, so that values read from JSON match table values
	private static Object normalize(Object v) {
		if (v instanceof Number) {
			BigDecimal d = v instanceof BigDecimal ? (BigDecimal) v : new BigDecimal(v.toString());
			return d.signum() == 0 ? BigDecimal.ZERO : d.stripTrailingZeros();
		}
		if (v instanceof Date) {
			return ((Date) v).getTime();
		}
		return v;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof MultiDimNode)) {
			return false;
		}
		MultiDimNode n = (MultiDimNode) o;
		Object v1 = normalize(value), v2 = normalize(n.value);
		return columnKey.equalsIgnoreCase(n.columnKey) && (v1 == null ? v2 == null : v1.equals(v2));
	}

	@Override
	public int hashCode() {
		Object v = normalize(value);
		return columnKey.toLowerCase().hashCode() * 31 + (v == null ? 0 : v.hashCode());
	}
}
