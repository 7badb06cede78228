package com.vellelia.yes.mid.auth.cache;

/** Licence check bookkeeping shared by all checkers: checks run, and whether the last passed. */
public class Counter {

	public static volatile long count = 0;

	public static volatile boolean passed = false;
}
