/*
 * For each graph node it is handed, adds the items of that node's direct out-neighbours to every
 * registered CalcAffectItemSet. Item sets are registered beforehand through addItemSet. The list
 * is created lazily, so when none are registered, process does nothing.
 */
package com.vellelia.yes.view.uistruct.calc;

import com.vellelia.yes.common.directgraph.GraphNode;
import com.vellelia.yes.view.uistruct.IAffectListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class CalcAffectItemSetListener implements IAffectListener<CalcDepGraphNode> {
	private ArrayList<CalcAffectItemSet> itemSetArray = null;

	public void addItemSet(CalcAffectItemSet itemSet) {
		if (this.itemSetArray == null) {
			this.itemSetArray = new ArrayList<CalcAffectItemSet>();
		}
		this.itemSetArray.add(itemSet);
	}

	public void addItemSet(ArrayList<CalcAffectItemSet> itemSetArray) {
		if (itemSetArray != null) {
			if (this.itemSetArray == null) {
				this.itemSetArray = new ArrayList<CalcAffectItemSet>();
			}
			this.itemSetArray.addAll(itemSetArray);
		}
	}

	public ArrayList<CalcAffectItemSet> getItemSet() {
		return this.itemSetArray;
	}

	@Override
	public void process(GraphNode<CalcDepGraphNode> node) {
		// Nodes without outgoing edges affect nothing and are skipped. Items reached again on
		// later visits are dropped by CalcAffectItemSet.add.
		if (this.itemSetArray != null && node.hasOutNodes()) {
			CalcAffectItemSet itemSet = null;
			int size = this.itemSetArray.size();
			for (int i = 0; i < size; i++) {
				itemSet = this.itemSetArray.get(i);
				// 确定受影响的项
				LinkedList<GraphNode<CalcDepGraphNode>> outNodes = node.getOutNodes();
				GraphNode<CalcDepGraphNode> outNode = null;
				Iterator<GraphNode<CalcDepGraphNode>> itNode = outNodes.iterator();
				CalcItem affectItem = null;
				while (itNode.hasNext()) {
					outNode = itNode.next();
					// Each out-node's content must hold a CalcItem, or this cast fails.
					affectItem = (CalcItem) outNode.getContent().getItem();
					itemSet.add(affectItem);
				}
			}
		}
	}
}
