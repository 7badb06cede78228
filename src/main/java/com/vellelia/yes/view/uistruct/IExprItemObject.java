/*
 * Contract for an expression entry, with Item and Set type constants, ordering, source text and an
 * attachable syntax tree.
 */
package com.vellelia.yes.view.uistruct;

import com.vellelia.yes.parser.SyntaxTree;

import java.util.Iterator;

public interface IExprItemObject {

    public int Item = 0;
    public int Set = 1;

    int getObjectType();

    String getSource();

    int getOrder();

    void print();

    Iterator<IExprItemObject> iterator();

    String getContent();

    void setTree(SyntaxTree syntaxTree);
}
