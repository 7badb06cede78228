/*
 * Collects, without duplicates, the visibility items that react to one key (the source), and can
 * regroup them so that runs of column items sharing a source become one VisibleItemSet.
 */
package com.vellelia.yes.view.uistruct.visible;

import com.vellelia.yes.view.uistruct.IExprItemObject;

import java.util.ArrayList;
import java.util.Iterator;

public class VisibleAffectItemSet {
	private String source = "";
	
	private ArrayList<IExprItemObject> itemArray = null;

	public VisibleAffectItemSet(String source) {
		this.source = source;
		itemArray = new ArrayList<IExprItemObject>();
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSource() {
		return source;
	}

	/**
	 * Duplicates are found with contains, so an item that names the key twice is stored once.
	 */
	public void addItem(IExprItemObject item) {
		if (!itemArray.contains(item))
			itemArray.add(item);
	}
	
	public int size() {
		return itemArray.size();
	}
	
	public IExprItemObject get(int index) {
		return itemArray.get(index);
	}
	
	public Iterator<IExprItemObject> iterator() {
		return itemArray.iterator();
	}
	
	/**
	 * Returns the live list; sort swaps in a new list, so a reference taken earlier stops tracking
	 * this set.
	 */
	public ArrayList<IExprItemObject> getArray() {
		return itemArray;
	}
	
	// Groups consecutive column items (type 1) of the same source into a VisibleItemSet
	public void sort() {
		ArrayList<IExprItemObject> tmpItemArray = new ArrayList<IExprItemObject>();
		VisibleItem item = null;
		Iterator<IExprItemObject> it = itemArray.iterator();
		String lastSource = "", source = "";
		VisibleItemSet itemSet = null;
		while (it.hasNext()) {
			// Every entry is cast to VisibleItem, so the list must hold only plain items; the
			// builder calls sort once, after all items are added.
			item = (VisibleItem) it.next();
			source = item.getSource();
			// Example: entries with source and type g/1, g/1, g/0, g/1, h/1 become a g group of
			// two, the g/0 item, a g group of one and an h group of one, because a non-column item
			// closes the open group and a change of source always starts a new one.
			if (lastSource.equals(source)) {
				if (item.getType() == 1) {
					if (itemSet == null) {
						itemSet = new VisibleItemSet();
						itemSet.setSource(source);
						tmpItemArray.add(itemSet);
					}
					itemSet.add(item);
				} else {
					tmpItemArray.add(item);
					itemSet = null;
				}
			} else {
				if (item.getType() == 1) {
					itemSet = new VisibleItemSet();
					itemSet.setSource(source);
					itemSet.add(item);
					tmpItemArray.add(itemSet);
				} else {
					tmpItemArray.add(item);
					itemSet = null;
				}
			}
			lastSource = source;
		}
		this.itemArray = tmpItemArray;
	}
}
