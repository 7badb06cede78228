/*
 * Pairs an SQL text with the list of parameter values that go with it; values keep the order they
 * were added in, and the SQL text starts empty.
 */
package com.vellelia.yes.tools.preparesql;

import java.util.ArrayList;
import java.util.List;

/**
 * 带参数值的 SQL 语句。
 */
public class PrepareSQL {
	private String sql = "";

	private List<Object> prepareValues = new ArrayList<Object>();

	public String getSQL() {
		return sql;
	}

	public void setSQL(String sql) {
		this.sql = sql;
	}

	public void addValue(Object value) {
		prepareValues.add(value);
	}

	/**
	 * A null list adds nothing; otherwise every element is appended after the existing values, in
	 * list order.
	 */
	public void addAllValue(List<?> values) {
		if (values != null) {
			prepareValues.addAll(values);
		}
	}

	public List<Object> getPrepareValues() {
		return prepareValues;
	}
}
