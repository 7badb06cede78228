/*
 * Rewrites the cell positions stored on formula items that belong to one grid. It walks the
 * calculation, enable, visible and check-rule trees of the form's dependency data. It keeps only
 * the items whose source equals the grid's key, looks up each target's cell location on the form,
 * and rewrites the item's position through updatePos. An item of object type 1 is a set whose
 * members are each updated in turn. The class holds no state and only changes the positions inside
 * the form's dependency trees.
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
import com.vellelia.yes.view.uistruct.enable.EnableItem;
import com.vellelia.yes.view.uistruct.enable.EnableItemSet;
import com.vellelia.yes.view.uistruct.visible.VisibleItem;
import com.vellelia.yes.view.uistruct.visible.VisibleItemSet;
import com.vellelia.yigo.view.model.base.CellLocation;

import java.util.ArrayList;

public class FormulaUtil {

    /**
     * Not meant to be created; every member is static.
     */
    private FormulaUtil() {

    }

    public static void updateFormulaPos(IImplForm form, IImplGrid grid) {
        FormDependency dependency = form.getImplParas().getFormDependency();
        CalcTree calcTree = dependency.getCalcTree();
        String source = grid.getKey();
        // The raw double cast views the tree's item list as IExprItemObject, so an element of
        // another type fails with ClassCastException only when it is reached.
        for (IExprItemObject item : (ArrayList<IExprItemObject>) (ArrayList) calcTree.getItemArray()) {
            // A null grid key skips every item, and items whose source is another grid are left
            // unchanged.
            if(source==null || !source.equals(item.getSource()))
                continue;
            if (item.getObjectType() == 1) {
                CalcItemSet calcItemSet = (CalcItemSet) item;
                for (int i = 0, n = calcItemSet.size(); i < n; i++) {
                    CalcItem calcItem = (CalcItem) calcItemSet.get(i);
                    CellLocation loc2 = form.findCellLocation(calcItem.getTarget());
                    updatePos(loc2, calcItem.getPos());
                }
            } else {
                // A non-set item is cast straight to CalcItem and updated once.
                CalcItem calcItem = (CalcItem) item;
                CellLocation loc2 = form.findCellLocation(calcItem.getTarget());
                updatePos(loc2, calcItem.getPos());
            }
        }
        
        for (IExprItemObject item : (ArrayList<IExprItemObject>) (ArrayList) dependency.getEnableTree().getItemArray()) {
            if(source==null || !source.equals(item.getSource()))
                continue;
            if (item.getObjectType() == 1) {
                EnableItemSet enableItemSet = (EnableItemSet) item;
                for (int i = 0, n = enableItemSet.size(); i < n; i++) {
                    EnableItem enableItem = (EnableItem) enableItemSet.get(i);
                    CellLocation loc2 = form.findCellLocation(enableItem.getTarget());
                    updatePos(loc2, enableItem.getPos());
                }
            } else {
                EnableItem enableItem = (EnableItem) item;
                // An enable item whose target is its own source keeps its stored position.
                if (!enableItem.getTarget().equals(enableItem.getSource())) {
                    CellLocation loc2 = form.findCellLocation(enableItem.getTarget());
                    updatePos(loc2, enableItem.getPos());
                }
            }
        }

        for (IExprItemObject item : (ArrayList<IExprItemObject>) (ArrayList) dependency.getVisibleTree().getItemArray()) {
            if(source==null || !source.equals(item.getSource()))
                continue;
            // Only type-1 sets are walked in the visible tree; a single visible item is passed
            // over.
            if (item.getObjectType() == 1) {
                VisibleItemSet visibleItemSet = (VisibleItemSet) item;
                for (int i = 0, n = visibleItemSet.size(); i < n; i++) {
                    VisibleItem visibleItem = (VisibleItem) visibleItemSet.get(i);
                    CellLocation loc2 = form.findCellLocation(visibleItem.getTarget());
                    updatePos(loc2, visibleItem.getPos());
                }
            }
        }

        for (IExprItemObject item : (ArrayList<IExprItemObject>) (ArrayList) dependency.getCheckRuleTree().getItemArray()) {
            if(source==null || !source.equals(item.getSource()))
                continue;
            if (item.getObjectType() == 1) {
                CheckRuleItemSet checkRuleItemSet = (CheckRuleItemSet) item;
                for (int i = 0, n = checkRuleItemSet.size(); i < n; i++) {
                    CheckRuleItem checkRuleItem = (CheckRuleItem) checkRuleItemSet.get(i);
                    CellLocation loc2 = form.findCellLocation(checkRuleItem.getTarget());
                    updatePos(loc2, checkRuleItem.getPos());
                }
            } else {
                CheckRuleItem checkRuleItem = (CheckRuleItem) item;
                CellLocation loc2 = form.findCellLocation(checkRuleItem.getTarget());
                updatePos(loc2, checkRuleItem.getPos());
            }
        }
    }

    /**
     * Overwrites pos from loc, so an earlier index or index list never survives the call.
     */
    private static void updatePos(CellLocation loc, ExprItemPos pos) {
        // Resetting first keeps the two forms exclusive: an expanded pos has index -1, and a plain
        // pos has an empty index list.
        pos.setIndex(-1);
        pos.getIndexes().clear();
        // 判断列是否为展开
        if (loc.isExpand()) {
            // The list is copied, so for expanded columns 4 and 5 pos gets its own list [4, 5] and
            // index stays -1.
            pos.setIndexes(new ArrayList<Integer>(loc.getColumns()));
        } else {
            // A plain location in column 3 gives index 3, an empty index list, and column expand
            // false.
            pos.setIndex(loc.getColumn());
        }
        pos.setColumnExpand(loc.isExpand());
    }
}
