/*
 * Collects the expression items affected by one source key, ignoring duplicates, and can regroup
 * them for evaluation. sort orders the items by getOrder and then folds each run of consecutive
 * List-type items that share a source into one CalcItemSet, leaving the other items in place. It
 * casts every stored item to CalcItem, so only CalcItems may be added before sort is called.
 */
package com.vellelia.yes.view.uistruct.calc;

import com.vellelia.yes.view.uistruct.IExprItemObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class CalcAffectItemSet {
	private String source = "";
	private List<IExprItemObject> itemArray = null;

	public CalcAffectItemSet(String source) {
		this.source = source;
		this.itemArray = new ArrayList<IExprItemObject>();
	}

	public void add(IExprItemObject item) {
		// Duplicates are found with contains, which uses equals, so adding the same item twice
		// keeps one entry.
		if (!this.itemArray.contains(item)) {
			this.itemArray.add(item);
		}
	}

	public String getSource() {
		return source;
	}

	public int size() {
		return itemArray.size();
	}

	public IExprItemObject get(int index) {
		return itemArray.get(index);
	}

	public List<IExprItemObject> getArray() {
		return itemArray;
	}

	public void sort() {
		ArrayList<IExprItemObject> tmpItemArray = new ArrayList<IExprItemObject>();
		itemArray.sort(new Comparator<IExprItemObject>() {
			@Override
			public int compare(IExprItemObject o1, IExprItemObject o2) {
				return Integer.compare(o1.getOrder(), o2.getOrder());
			}
		});
		Iterator<IExprItemObject> it = itemArray.iterator();
		CalcItem item = null;
		String lastSource = "";
		CalcItemSet itemSet = null;
		while (it.hasNext()) {
			item = (CalcItem) it.next();
			String source = item.getSource();
			// Example: orders 1, 2, 3 with sources S, S, T and types List, List, Head give [set(S:
			// items 1, 2), item 3]. A Head item resets itemSet, so a later List item with the same
			// source starts a new set.
			if (lastSource.equals(source)) {
				if (item.getType() == CalcItem.List) {
					if (itemSet == null) {
						itemSet = new CalcItemSet();
						itemSet.setSource(item.getSource());
						itemSet.setOrder(item.getOrder());
						tmpItemArray.add(itemSet);
					}
					itemSet.add(item);
				} else {
					tmpItemArray.add(item);
					itemSet = null;
				}
			} else {
				if (item.getType() == CalcItem.List) {
					itemSet = new CalcItemSet();
					itemSet.setSource(item.getSource());
					itemSet.setOrder(item.getOrder());
					itemSet.add(item);
					tmpItemArray.add(itemSet);
				} else {
					tmpItemArray.add(item);
					itemSet = null;
				}
			}
			lastSource = source;
		}
		// The list is replaced rather than edited, so callers that took getArray earlier still
		// hold the sorted but ungrouped list.
		this.itemArray = tmpItemArray;
	}

	public void print() {
		System.out.println("source key = " + this.source);
		Iterator<IExprItemObject> it = itemArray.iterator();
		IExprItemObject o = null;
		while (it.hasNext()) {
			o = it.next();
			o.print();
		}
	}
}
