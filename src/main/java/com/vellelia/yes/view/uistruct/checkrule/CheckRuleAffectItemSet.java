/*
 * Collects the check-rule items whose evaluation depends on one key, skipping duplicates, and can
 * regroup them so that runs of detail-row items from the same grid share one CheckRuleItemSet. The
 * builder fills one set per key through add, and CheckRuleTree.sortAffect calls sort once every
 * item has been added.
 */
package com.vellelia.yes.view.uistruct.checkrule;

import com.vellelia.yes.view.uistruct.IExprItemObject;

import java.util.ArrayList;
import java.util.Iterator;

public class CheckRuleAffectItemSet {
	
	/**
	 * The key as passed to the constructor, with its case kept; the tree stores this set under the
	 * lowercased key.
	 */
	private String source = "";
	private ArrayList<IExprItemObject> itemArray = null;
	
	public CheckRuleAffectItemSet(String source) {
		this.source = source;
		this.itemArray = new ArrayList<IExprItemObject>();
	}
	
	public void add(IExprItemObject item) {
		// Duplicates are skipped as judged by the items' equals, so an identifier used twice in
		// one expression links the item only once.
		if (!this.itemArray.contains(item)) {
			this.itemArray.add(item);
		}
	}
	
	public int size() {
		return this.itemArray.size();
	}
	
	public IExprItemObject get(int index) {
		return this.itemArray.get(index);
	}
	
	public Iterator<IExprItemObject> iterator() {
		return this.itemArray.iterator();
	}
	
	public String getSource() {
		return this.source;
	}
	
	/**
	 * 整理;
	 * 相邻且Source相同的明细行(type为1)项合并到一个CheckRuleItemSet中;
	 * 其余项保持原顺序;
	 */
	public void sort() {
		Iterator<IExprItemObject> it = this.itemArray.iterator();
		CheckRuleItem item = null;
		ArrayList<IExprItemObject> tmpItemArray = new ArrayList<IExprItemObject>();
		
		String lastSource = "";
		String source = "";
		CheckRuleItemSet itemSet = null;
		
		while (it.hasNext()) {
			// Every element must still be a plain CheckRuleItem here; after sort, type-1 runs are
			// wrapped in CheckRuleItemSet, so a second sort would fail this cast.
			item = (CheckRuleItem)it.next();
			source = item.getSource();
			// Example: [A(type 1, grid G), B(type 1, G), C(type 0, G), D(type 1, G)] becomes
			// [Set{A,B}, C, Set{D}], because a type-0 item clears itemSet and the next detail item
			// then opens a new set.
			if (lastSource.equals(source)) {
				if (item.getType() == 1) {
					if (itemSet == null) {
						itemSet = new CheckRuleItemSet();
						itemSet.setSource(item.getSource());
						tmpItemArray.add(itemSet);
					}
					itemSet.add(item);
				} else {
					itemSet = null;
					tmpItemArray.add(item);
				}
			} else {
				if (item.getType() == 1) {
					itemSet = new CheckRuleItemSet();
					itemSet.setSource(item.getSource());
					itemSet.add(item);
					tmpItemArray.add(itemSet);
				} else {
					itemSet = null;
					tmpItemArray.add(item);
				}
			}
			lastSource = source;
		}
		
		this.itemArray = tmpItemArray;
	}
	
	public void print() {
		System.out.println("Source  " + this.source + " -------------");
		Iterator<IExprItemObject> it = this.itemArray.iterator();
		IExprItemObject o = null;
		
		while (it.hasNext()) {
			o = it.next();
			o.print();
		}
	}

}
