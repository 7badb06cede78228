/*
 * Builds parameterized SQL piece by piece. Appending another SqlString or a PrepareSQL adds both
 * its text and its parameters in order, so placeholders and values stay aligned.
 */
package com.vellelia.yes.mid.parameterizedsql;

import com.vellelia.yes.tools.preparesql.PrepareSQL;

import java.util.ArrayList;
import java.util.List;

/**
 * 逐段拼接的参数化 SQL：语句文本和其中 ? 的参数值。
 */
public class SqlString {
	private StringBuilder sql = new StringBuilder();

	/**
	 * Created lazily, so it stays null while only plain text has been appended.
	 */
	private List<Object> parameterList = null;

	public SqlString append(String s) {
		sql.append(s);
		return this;
	}

	public SqlString append(SqlString s) {
		sql.append(s.getSql());
		if (s.parameterList != null) {
			getParameterListNotNull().addAll(s.parameterList);
		}
		return this;
	}

	public SqlString append(PrepareSQL s) {
		sql.append(s.getSQL());
		getParameterListNotNull().addAll(s.getPrepareValues());
		return this;
	}

	public String getSql() {
		return sql.toString();
	}

	/** 参数值，没有参数时为 null */
	public List<Object> getParameterList() {
		return parameterList;
	}

	public List<Object> getParameterListNotNull() {
		if (parameterList == null) {
			parameterList = new ArrayList<Object>();
		}
		return parameterList;
	}

	public Object[] getParameters() {
		// Never returns null; when there are no parameters, the result is an empty array.
		return parameterList == null ? new Object[0] : parameterList.toArray();
	}
}
