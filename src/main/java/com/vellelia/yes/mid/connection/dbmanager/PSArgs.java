/*
 * Collects prepared-statement parameters in the order they are added; apply hands them to
 * ListQueryArguments, so the n-th value added binds to placeholder n.
 */
package com.vellelia.yes.mid.connection.dbmanager;

import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * 预编译语句的参数，按加入的顺序。
 */
public class PSArgs {
	private List<Object> args = new ArrayList<Object>();

	public void addIntArg(int value) {
		args.add(value);
	}

	public void addLongArg(long value) {
		args.add(value);
	}

	public void addStringArg(String value) {
		args.add(value);
	}

	public void addTimestampArg(Timestamp value) {
		args.add(value);
	}

	/**
	 * Returns the backing list itself, so changes made through it alter what apply binds.
	 */
	public List<Object> getArgs() {
		return args;
	}

	/** 把参数依次设到语句上 */
	public void apply(PreparedStatement ps) throws Throwable {
		ListQueryArguments.apply(ps, args);
	}
}
