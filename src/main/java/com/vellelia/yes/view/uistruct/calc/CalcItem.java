/*
 * Holds one calculation item: its source, target column, formula text, default value, processing
 * order, position and parsed syntax tree. The type field tells Head items from List items, which
 * CalcAffectItemSet.sort uses for grouping. getObjectType always reports Head, marking a single
 * item as opposed to a CalcItemSet.
 */
package com.vellelia.yes.view.uistruct.calc;

import com.vellelia.yes.parser.SyntaxTree;
import com.vellelia.yes.view.uistruct.ExprItemPos;
import com.vellelia.yes.view.uistruct.IExprItemObject;

import java.util.Iterator;

/**
 * 计算项，如：A = B
 */
public class CalcItem implements IExprItemObject {
    /**
     * Head and List serve both as values for type and as object-type codes; CalcItemSet reports
     * List.
     */
    public final static int Head = 0;
    public final static int List = 1;

    private String source = "";
    /**
     * Starts at -1, which matches neither Head nor List until setType is called.
     */
    private int type = -1;
    private String target = ""; // 目标列
    private String formulaValue = ""; // 公式内容
    private String defaultValue = ""; // 默认值
    private int order = -1; // 处理顺序
    private ExprItemPos pos = null;
    private SyntaxTree tree = null;

    public CalcItem() {

    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public void setTree(SyntaxTree tree) {
        this.tree = tree;
    }

    public SyntaxTree getTree() {
        return tree;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public String getSource() {
        return this.source;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }

    public void setFormulaValue(String formulaValue) {
        this.formulaValue = formulaValue;
    }

    @Override
    public String getContent() {
        return formulaValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getDefaultValue() {
        return this.defaultValue;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public int getOrder() {
        return this.order;
    }

    /**
     * An item counts as empty only when both the default and the formula are null or empty;
     * CalcTree.toJSON skips such items.
     */
    public boolean isEmpty() {
        return (defaultValue == null || defaultValue.isEmpty()) && (formulaValue == null || formulaValue.isEmpty());
    }

    public void setPos(ExprItemPos pos) {
        this.pos = pos;
    }

    public ExprItemPos getPos() {
        return pos;
    }

    @Override
    public int getObjectType() {
        return CalcItem.Head;
    }

    @Override
    public void print() {
        System.out.println(target + "  " + formulaValue);
    }

    /**
     * A single item has no children, so this returns null rather than an empty iterator, and
     * callers must check for null before using it.
     */
    @Override
    public Iterator<IExprItemObject> iterator() {
        return null;
    }
}
