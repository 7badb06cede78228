/*
 * Groups visibility items under one source so they travel as a single IExprItemObject; the builder
 * fills one per grid or list view with its column items, and affect sorting creates them for runs
 * of columns.
 */
package com.vellelia.yes.view.uistruct.visible;

import com.vellelia.yes.parser.SyntaxTree;
import com.vellelia.yes.view.uistruct.IExprItemObject;

import java.util.ArrayList;
import java.util.Iterator;

public class VisibleItemSet implements IExprItemObject {
	private String source = "";
	
	private ArrayList<IExprItemObject> itemArray = null;
	
	public VisibleItemSet() {
		itemArray = new ArrayList<IExprItemObject>();
	}
	
	@Override
	public void setTree(SyntaxTree sytaxTree) {
	}

	@Override
	public int getObjectType() {
		// VisibleTree.toJSON writes this value as the group's objectType; the tree, print, order
		// and content methods of this class hold no data.
		return 1;
	}

	@Override
	public void print() {
	}

	@Override
	public int getOrder() {
		return 0;
	}
	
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

	@Override
	public Iterator<IExprItemObject> iterator() {
		return itemArray.iterator();
	}
	
	public IExprItemObject get(int index) {
		return itemArray.get(index);
	}

	@Override
	public String getContent() {
		return null;
	}
}
