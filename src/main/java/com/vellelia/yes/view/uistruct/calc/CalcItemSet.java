/*
 * Groups several calculation items that share a source into one expression object, keeping them in
 * insertion order along with the group's own source and order. CalcAffectItemSet.sort builds these
 * from runs of List-type items, and CalcTree.toJSON writes each one as a single entry with nested
 * items.
 */
package com.vellelia.yes.view.uistruct.calc;

import com.vellelia.yes.parser.SyntaxTree;
import com.vellelia.yes.view.uistruct.IExprItemObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 计算项的部分组合项，如：A和C（中括号内表示一个计算项组合项）
 * [A=B or C=D][A=D][B=D]
 */
public class CalcItemSet implements IExprItemObject {
    private String source = "";
    private ArrayList<IExprItemObject> itemArray = null;
    private int order = -1;

    public CalcItemSet() {
        this.itemArray = new ArrayList<IExprItemObject>();
    }

    @Override
    public int getObjectType() {
        // Reports List as its object type so it can be told apart from a single CalcItem, which
        // reports Head.
        return CalcItem.List;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public String getSource() {
        return this.source;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public int getOrder() {
        return this.order;
    }

    /**
     * Unlike CalcAffectItemSet.add, this keeps duplicates.
     */
    public void add(IExprItemObject item) {
        this.itemArray.add(item);
    }

    public int size() {
        return itemArray.size();
    }

    public IExprItemObject get(int index) {
        return itemArray.get(index);
    }

    @Override
    public Iterator<IExprItemObject> iterator() {
        return this.itemArray.iterator();
    }

    @Override
    public void setTree(SyntaxTree tree) {

    }

    @Override
    public void print() {
        System.out.println("source = " + this.source);
        if (this.itemArray != null) {
            Iterator<IExprItemObject> it = itemArray.iterator();
            IExprItemObject o = null;
            while (it.hasNext()) {
                o = it.next();
                o.print();
            }
        }
    }

    /**
     * A group has no formula text of its own, so its content is null; setTree likewise stores
     * nothing.
     */
    @Override
    public String getContent() {
        return null;
    }
}
