/*
 * Resets the stored column positions of expression items that belong to one grid. For the grid's
 * key, updateFormulaPos walks the form's calc, enable, visible and check-rule dependency trees and
 * picks the items whose source equals that key. For each picked item it looks up the item's target
 * cell location on the form, and updatePos rewrites the item's position from it. Items of object
 * type 1 are sets whose members are each handled. Other items are handled singly, except in the
 * visible tree, where only sets are processed.
 */
package com.vellelia.yes.view.util;

import com.vellelia.yes.view.base.IImplForm;
import com.vellelia.yes.view.base.IImplGrid;
import com.vellelia.yes.view.uistruct.ExprItemPos;
import com.vellelia.yes.view.uistruct.FormDependency;
import com.vellelia.yes.view.uistruct.IExprItemObject;
import com.vellelia.yes.view.uistruct.calc.CalcItem;
import com.vellelia.yes.view.uistruct.calc.CalcItemSet;
import com.vellelia.yes.view.uistruct.calc.CalcTree;
import com.vellelia.yes.view.uistruct.checkrule.CheckRuleItem;
import com.vellelia.yes.view.uistruct.checkrule.CheckRuleItemSet;
import com.vellelia.yes.view.uistruct.checkrule.CheckRuleTree;
import com.vellelia.yes.view.uistruct.enable.EnableItem;
import com.vellelia.yes.view.uistruct.enable.EnableItemSet;
import com.vellelia.yes.view.uistruct.enable.EnableTree;
import com.vellelia.yes.view.uistruct.visible.VisibleItem;
import com.vellelia.yes.view.uistruct.visible.VisibleItemSet;
import com.vellelia.yes.view.uistruct.visible.VisibleTree;
import com.vellelia.yigo.view.model.base.CellLocation;

import java.util.ArrayList;

public class FormulaUtil {
	
	private FormulaUtil() {
		
	}
	
	/**
	 * A null grid key matches no item, so the call then changes nothing. Every tree is scanned in
	 * full, and one item's target lookup does not affect another's.
	 */
	@SuppressWarnings("unchecked")
	public static void updateFormulaPos(IImplForm form, IImplGrid grid) {
		FormDependency formDependency = form.getImplParas().getFormDependency();
		//更新CalcTree
		CalcTree calcTree = formDependency.getCalcTree(); 
		String key = grid.getKey();
		CellLocation loc = null;
		CalcItem calcItem = null;
		CalcItemSet itemSet;
		int size;
		// Only items whose source is this grid are touched; the enable, visible and check-rule
		// loops below repeat this same shape.
		for(IExprItemObject obj : calcTree.getItemArray()) {
			if(key != null && key.equals(obj.getSource())) {
				// object type 1 is a set of items
				if(obj.getObjectType() == 1) {
					itemSet = (CalcItemSet)obj;
					size = itemSet.size();
					for(int i = 0; i < size; i++) {
						calcItem = (CalcItem)itemSet.get(i);
						loc = form.findCellLocation(calcItem.getTarget());
						updatePos(loc, calcItem.getPos());
					}
				} else {
					calcItem = (CalcItem)obj;
					loc = form.findCellLocation(calcItem.getTarget());
					updatePos(loc, calcItem.getPos());
				}
			}
		}
		//更新EnableTree
		EnableTree enableTree = formDependency.getEnableTree(); 
		EnableItem enableItem = null;
		EnableItemSet enableItemSet;
		for(IExprItemObject obj : enableTree.getItemArray()) {
			if(key != null && key.equals(obj.getSource())) {
				if(obj.getObjectType() == 1) {
					enableItemSet = (EnableItemSet)obj;
					size = enableItemSet.size();
					for(int i = 0; i < size; i++) {
						enableItem = (EnableItem)enableItemSet.get(i);
						loc = form.findCellLocation(enableItem.getTarget());
						updatePos(loc, enableItem.getPos());
					}
				} else {
					enableItem = (EnableItem)obj;
					// A single enable item whose target is its own source keeps its stored
					// position.
					if(!enableItem.getTarget().equals(enableItem.getSource())) {
						loc = form.findCellLocation(enableItem.getTarget());
						updatePos(loc, enableItem.getPos());
					}
				}
			}
		}
		//更新VisibleTree
		VisibleTree visibleTree = formDependency.getVisibleTree(); 
		VisibleItem visibleItem = null;
		VisibleItemSet visibleItemSet;
		for(IExprItemObject obj : visibleTree.getItemArray()) {
			// Single visible items are skipped even when their source matches; only visible sets
			// get new positions.
			if(key != null && key.equals(obj.getSource()) && obj.getObjectType() == 1) {
				visibleItemSet = (VisibleItemSet)obj;
				size = visibleItemSet.size();
				for(int i = 0; i < size; i++) {
					visibleItem = (VisibleItem)visibleItemSet.get(i);
					loc = form.findCellLocation(visibleItem.getTarget());
					updatePos(loc, visibleItem.getPos());
				}
			}
		}
		//更新CheckRuleTree
		CheckRuleTree checkRuleTree = formDependency.getCheckRuleTree(); 
		CheckRuleItem checkRuleItem = null;
		CheckRuleItemSet checkRuleItemSet;
		for(IExprItemObject obj : checkRuleTree.getItemArray()) {
			if(key != null && key.equals(obj.getSource())) {
				if(obj.getObjectType() == 1) {
					checkRuleItemSet = (CheckRuleItemSet)obj;
					size = checkRuleItemSet.size();
					for(int i = 0; i < size; i++) {
						checkRuleItem = (CheckRuleItem)checkRuleItemSet.get(i);
						loc = form.findCellLocation(checkRuleItem.getTarget());
						updatePos(loc, checkRuleItem.getPos());
					}
				} else {
					checkRuleItem = (CheckRuleItem)obj;
					loc = form.findCellLocation(checkRuleItem.getTarget());
					updatePos(loc, checkRuleItem.getPos());
				}
			}
		}
	}
	
	/**
	 * Clears both position forms first, so only the one matching the location stays filled. An
	 * expanded location gets a copy of its column list in indexes, with index left at -1.
	 * Otherwise index gets the single column and indexes stays empty. For example, columns [3,4,5]
	 * on an expanded location give index -1, indexes [3,4,5] and columnExpand true. A plain
	 * location at column 2 gives index 2 and no indexes.
	 */
	private static void updatePos(CellLocation loc, ExprItemPos pos) {
		pos.setIndex(-1);
		pos.getIndexes().clear();
		if(loc.isExpand()) {
			pos.setIndexes(new ArrayList(loc.getColumns()));
		} else {
			pos.setIndex(loc.getColumn());
		}
		pos.setColumnExpand(loc.isExpand());
	}
}
