/*
 * A plain holder of two ConditionItem references with no checks; the one-argument constructor
 * fills only head, so tail stays null until setTail is called.
 */
package com.vellelia.yes.struct.condition;

import com.vellelia.yigo.struct.condition.ConditionItem;

/**
 * 一个条件：单独的一项，或同组的两项(组头为下限，组尾为上限)。
 */
public class ConditionPair {
	private ConditionItem head;
	private ConditionItem tail;

	public ConditionPair() {
	}

	public ConditionPair(ConditionItem item) {
		this.head = item;
	}

	public ConditionItem getHead() {
		return head;
	}

	public void setHead(ConditionItem head) {
		this.head = head;
	}

	public ConditionItem getTail() {
		return tail;
	}

	public void setTail(ConditionItem tail) {
		this.tail = tail;
	}
}
