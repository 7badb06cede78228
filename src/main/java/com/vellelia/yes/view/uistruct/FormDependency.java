/*
 * Holds the dependency trees built for one form and offers per-cell and per-column lookups that
 * delegate to the matching tree. Every tree except the relation tree starts null and is set by
 * FormBuildUtil. Because of this, reset, the lookups and toJSON rely on the builders having run
 * first.
 */
package com.vellelia.yes.view.uistruct;

import com.vellelia.yes.view.dependency.RelationTree;
import com.vellelia.yes.view.uistruct.calc.CalcItem;
import com.vellelia.yes.view.uistruct.calc.CalcTree;
import com.vellelia.yes.view.uistruct.checkrule.CheckRuleItem;
import com.vellelia.yes.view.uistruct.checkrule.CheckRuleTree;
import com.vellelia.yes.view.uistruct.enable.EnableItem;
import com.vellelia.yes.view.uistruct.enable.EnableTree;
import com.vellelia.yes.view.uistruct.para.ParaTree;
import com.vellelia.yes.view.uistruct.visible.VisibleItem;
import com.vellelia.yes.view.uistruct.visible.VisibleTree;

import java.util.ArrayList;

import org.json.JSONObject;

public class FormDependency {
    // 依赖树
    private CalcTree calcTree = null;
    private CheckRuleTree checkRuleTree = null;
    private EnableTree enableTree = null;
    private VisibleTree visibleTree = null;
    private ParaTree paraTree = null;
    private RelationTree relationTree = null;

    /**
     * The relation tree is created eagerly because dynamic-cell relations are added through the
     * getter rather than set through a setter.
     */
    public FormDependency() {
        relationTree = new RelationTree();
    }

    public void setCalcTree(CalcTree calcTree) {
        this.calcTree = calcTree;
    }

    public CalcTree getCalcTree() {
        return calcTree;
    }

    public void setCheckRuleTree(CheckRuleTree checkRuleTree) {
        this.checkRuleTree = checkRuleTree;
    }

    public CheckRuleTree getCheckRuleTree() {
        return checkRuleTree;
    }

    public void setEnableTree(EnableTree enableTree) {
        this.enableTree = enableTree;
    }

    public EnableTree getEnableTree() {
        return enableTree;
    }

    public void setVisibleTree(VisibleTree visibleTree) {
        this.visibleTree = visibleTree;
    }

    public VisibleTree getVisibleTree() {
        return visibleTree;
    }

    public ParaTree getParaTree() {
        return paraTree;
    }

    public void setParaTree(ParaTree paraTree) {
        this.paraTree = paraTree;
    }

    public RelationTree getRelationTree() {
        return relationTree;
    }

    /**
     * Only the calc, enable, visible and check rule trees are reset. The parameter and relation
     * trees keep their content.
     */
    public void reset() {
        calcTree.reset();
        enableTree.reset();
        visibleTree.reset();
        checkRuleTree.reset();
    }

    /**
     * Calc, enable and check lookups are keyed by cell key, while the visibility lookup is keyed
     * by column key.
     */
    public CalcItem getCellCalcItem(String cellKey) {
        return calcTree.getCellItem(cellKey);
    }

    public EnableItem getCellEnableItem(String cellKey) {
        return enableTree.getCellItem(cellKey);
    }

    public VisibleItem getColumnVisibleItem(String columnKey) {
        return visibleTree.getColumnItem(columnKey);
    }

    public CheckRuleItem getCellCheckItem(String cellKey) {
        return checkRuleTree.getCellItem(cellKey);
    }

    /**
     * 设置可见依赖树中的不可见项
     * @param keys
     */
    public void setUnVisibleKeys(ArrayList<String> keys) {
        visibleTree.setUnVisibleKeys(keys);
    }

    /**
     * Writes all six trees under fixed names, each serialized by its own toJSON. Every setter must
     * therefore have been called before this.
     */
    public JSONObject toJSON() {
        JSONObject jsonObj = new JSONObject();

        jsonObj.put("calcTree", calcTree.toJSON());
        jsonObj.put("enableTree", enableTree.toJSON());
        jsonObj.put("visibleTree", visibleTree.toJSON());
        jsonObj.put("checkRuleTree", checkRuleTree.toJSON());
        jsonObj.put("relationTree", relationTree.toJSON());
        jsonObj.put("paraTree", paraTree.toJSON());

        return jsonObj;
    }
}
