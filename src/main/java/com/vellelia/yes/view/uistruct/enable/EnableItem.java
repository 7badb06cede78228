package com.vellelia.yes.view.uistruct.enable;

import com.vellelia.yes.parser.SyntaxTree;
import com.vellelia.yes.view.uistruct.ExprItemPos;
import com.vellelia.yes.view.uistruct.IExprItemObject;

import java.util.Iterator;

/**
 * 可用性公式项：target 的可用性由 content 决定。type 0 表头控件（及表格固定行的单元格），1 表格明细行（列表）的单元格，2 操作。
 */
public class EnableItem implements IExprItemObject {
	private String source = "";
	private String target = "";
	private String content = "";
	private String dependency = "";
	private int type = -1;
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
		System.out.println(target + "  " + content);
	}

	@Override
	public Iterator<IExprItemObject> iterator() {
		return null;
	}
}
