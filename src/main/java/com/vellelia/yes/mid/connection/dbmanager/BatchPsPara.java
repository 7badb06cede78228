/*
 * Holds one SQL statement and the parameter sets for running it as a batch;
 * GeneralDBManager.executeUpdate applies the sets in the order they were added.
 */
package com.vellelia.yes.mid.connection.dbmanager;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量执行的一条语句及其各组参数。
 */
public class BatchPsPara {
	private String sql = null;

	private List<PSArgs> argsList = new ArrayList<PSArgs>();

	public BatchPsPara(String sql) {
		this.sql = sql;
	}

	public void putArgs(PSArgs args) {
		argsList.add(args);
	}

	public String getSql() {
		return sql;
	}

	public List<PSArgs> getArgsList() {
		return argsList;
	}
}
