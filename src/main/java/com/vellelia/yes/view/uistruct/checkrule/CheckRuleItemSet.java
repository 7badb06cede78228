/*
 * Groups the detail-row check-rule items of one grid under the grid key and stands in item lists
 * as a single object of object type 1. Only add, size, get and iterator carry data; the print,
 * content and tree methods do nothing, and CheckRuleTree serializes the members itself.
 */
package com.vellelia.yes.view.uistruct.checkrule;

import com.vellelia.yes.parser.SyntaxTree;
import com.vellelia.yes.view.uistruct.IExprItemObject;

import java.util.ArrayList;
import java.util.Iterator;

public class CheckRuleItemSet implements IExprItemObject {
	
	private String source = "";
	private ArrayList<IExprItemObject> itemArray = null;

	public CheckRuleItemSet() {
		super();
		this.itemArray = new ArrayList<IExprItemObject>();
	}
	
	/**
	 * Returns the live list, so changes made through it change this set.
	 */
	public ArrayList<IExprItemObject> getArray() {
		return this.itemArray;
	}
	
	public void setSource(String source) {
		this.source = source;
	}
	
	public String getSource() {
		return this.source;
	}
	
	/**
	 * Only CheckRuleItem is accepted, which lets CheckRuleTree.toItemJSON cast every member back.
	 */
	public void add(CheckRuleItem item) {
		this.itemArray.add(item);
	}
	
	public int size() {
		return this.itemArray.size();
	}
	
	public Iterator<IExprItemObject> iterator() {
		return this.itemArray.iterator();
	}
	
	public IExprItemObject get(int index) {
		return this.itemArray.get(index);
	}

	@Override
	public int getObjectType() {
		return 1;
	}

	@Override
	public int getOrder() {
		return 0;
	}

	@Override
	public void print() {
		
	}

	@Override
	public String getContent() {
		return null;
	}

	@Override
	public void setTree(SyntaxTree tree) {
		
	}

}
