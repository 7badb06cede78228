/*
 * Wraps an expression item as dependency-graph content: the key is the left side, and the input
 * keys are the right-hand operands, all kept as strings.
 */
package com.vellelia.yes.view.uistruct.calc;

import com.vellelia.yes.common.directgraph.IGraphNodeContent;
import com.vellelia.yes.view.uistruct.IExprItemObject;

import java.util.ArrayList;

/**
 * 表达式依赖图中的一个节点，其值和输入值都是项目目标，如：OID
 */
public class CalcDepGraphNode implements IGraphNodeContent {
    private IExprItemObject item = null;
    private Object left = null;
    private ArrayList<Object> rights = null;

    public CalcDepGraphNode(IExprItemObject item, Object left) {
        this.item = item;
        this.left = left;
        this.rights = new ArrayList<Object>();
    }

    public void add(Object right) {
        // Inputs are stored in their toString form, so a null right throws, and input keys compare
        // as strings against getKey.
        this.rights.add(right.toString());
    }

    public Object getKey() {
        return this.left.toString();
    }

    public ArrayList<Object> getInputKeys() {
        return this.rights;
    }

    public IExprItemObject getItem() {
        return item;
    }
}
