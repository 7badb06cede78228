package com.vellelia.yes.view.uistruct.checkrule;

import com.vellelia.yes.parser.SyntaxTree;
import com.vellelia.yes.view.uistruct.ExprItemPos;
import com.vellelia.yes.view.uistruct.IExprItemObject;

import java.util.Iterator;

/**
 * 检查规则项：content 为真时 target 通过检查，否则报 errorMsg。type 0 表头（及表格固定行），1 表格明细行。
 */
public class CheckRuleItem implements IExprItemObject {
	private String source = "";
	private String target = "";
	private String content = "";
	private String dependency = "";
	private int type = -1;
	private ExprItemPos pos = null;
	private SyntaxTree tree = null;
	private String errorMsg = "";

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

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getErrorMsg() {
		return errorMsg;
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
