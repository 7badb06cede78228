/*
 * Holds one formula item: source, target, formula content, extra dependency keys, a type code, an
 * optional position and the parsed syntax tree, all filled through setters after construction. As
 * a leaf of IExprItemObject it reports the Item object type and order 0, and prints its target and
 * content.
 */
package com.vellelia.yes.view.uistruct;

import com.vellelia.yes.parser.SyntaxTree;

import java.util.Iterator;

/**
 * 公式项（可用性、可见性、检查规则项共用）：target 由公式 content 决定。
 */
public abstract class ExprItem implements IExprItemObject {
	private String source = "";
	private String target = "";
	private String content = "";
	private String dependency = "";
	/**
	 * Stays -1 until setType is called; the builders set 0, 1 or 2.
	 */
	private int type = -1;
	/**
	 * Null for items without a column position; EnableTree's reset and toItemJSON check for null
	 * before using it.
	 */
	private ExprItemPos pos = null;
	private SyntaxTree tree = null;

	public void setSource(String source) {
		this.source = source;
	}

	@Override
	public String getSource() {
		return source;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getTarget() {
		return target;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public String getContent() {
		return content;
	}

	public void setDependency(String dependency) {
		this.dependency = dependency;
	}

	public String getDependency() {
		return dependency;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setPos(ExprItemPos pos) {
		this.pos = pos;
	}

	public ExprItemPos getPos() {
		return pos;
	}

	@Override
	public void setTree(SyntaxTree tree) {
		this.tree = tree;
	}

	public SyntaxTree getTree() {
		return tree;
	}

	@Override
	public int getObjectType() {
		return IExprItemObject.Item;
	}

	@Override
	public int getOrder() {
		return 0;
	}

	@Override
	public void print() {
		// Writes to standard output, with target and content separated by two spaces.
		System.out.println(target + "  " + content);
	}

	@Override
	public Iterator<IExprItemObject> iterator() {
		return null;
	}
}
