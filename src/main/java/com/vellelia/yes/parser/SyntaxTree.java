/*
 * Holds the formula text and the root node built by Parser. CONST, ID and RANGE nodes have no
 * kids; VAR and UNARY have one, BINARY two, FUNC one per argument, and SEQ one per statement.
 */
package com.vellelia.yes.parser;

/**
 * 解析好的公式（Parser 产生，Evaluator 计算），可缓存后反复计算。
 */
public class SyntaxTree {
	/** 结点种类 */
	static final int CONST = 0, ID = 1, RANGE = 2, FUNC = 3, VAR = 4, SEQ = 5, UNARY = 6, BINARY = 7;

	static class Node {
		final int kind;
		/** 常量值，或名字（标识符、区域、函数、变量） */
		final Object value;
		/** 运算符的记号（Lexer 的常量） */
		final int op;
		final Node[] kids;

		Node(int kind, Object value, int op, Node... kids) {
			this.kind = kind;
			this.value = value;
			this.op = op;
			// The array is stored as given, not copied.
			this.kids = kids;
		}
	}

	private final String formula;

	final Node root;

	SyntaxTree(String formula, Node root) {
		this.formula = formula;
		this.root = root;
	}

	public String getFormula() {
		return formula;
	}
}
