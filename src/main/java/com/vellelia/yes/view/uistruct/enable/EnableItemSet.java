/*
 * Groups several items under one source so they can be handled as one entry. Iteration, size, get
 * and print all go to the inner list, in insertion order.
 */
package com.vellelia.yes.view.uistruct.enable;

import com.vellelia.yes.parser.SyntaxTree;
import com.vellelia.yes.view.uistruct.IExprItemObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 同一表格（列表）的相邻明细项（type 1）的组合。
 */
public class EnableItemSet implements IExprItemObject {
	private String source = "";

	private ArrayList<IExprItemObject> itemArray = new ArrayList<IExprItemObject>();

	public void setSource(String source) {
		this.source = source;
	}

	@Override
	public String getSource() {
		return source;
	}

	public void add(IExprItemObject item) {
		itemArray.add(item);
	}

	public int size() {
		return itemArray.size();
	}

	public IExprItemObject get(int index) {
		return itemArray.get(index);
	}

	@Override
	public Iterator<IExprItemObject> iterator() {
		return itemArray.iterator();
	}

	@Override
	public int getObjectType() {
		// Set is the objectType that EnableTree's toItemJSON writes for a group.
		return IExprItemObject.Set;
	}

	@Override
	public int getOrder() {
		return 0;
	}

	@Override
	public void print() {
		for (IExprItemObject item : itemArray) {
			item.print();
		}
	}

	@Override
	public String getContent() {
		// A group carries no formula of its own, so content is null and setTree ignores the tree;
		// its members keep theirs.
		return null;
	}

	@Override
	public void setTree(SyntaxTree tree) {
	}
}
