/*
 * Builds a SyntaxTree by recursive descent over Lexer tokens, one precedence level per method.
 * token always holds the first unconsumed token: each method consumes what it matches and leaves
 * the next one in token. Syntax errors throw IllegalArgumentException carrying the token's offset.
 * The lexer, formula and token live in fields, so one Parser must not parse two formulas at once.
 */
package com.vellelia.yes.parser;

import com.vellelia.yes.parser.SyntaxTree.Node;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 公式的递归下降解析：
 * 
 * <pre>
 * 公式   := 语句 (';' 语句?)*
 * 语句   := 'var' 名字 '=' 表达式 | 表达式
 * 表达式 := 与 ('||' 与)*        与 := 比较 ('&&' 比较)*
 * 比较   := 加减 (('=='|'!='|'<>'|'<'|'<='|'>'|'>=') 加减)?
 * 加减   := 乘除 (('+'|'-') 乘除)*  乘除 := 一元 (('*'|'/') 一元)*
 * 一元   := ('!'|'-'|'+') 一元 | 数 | 字符串 | true | false | null | 函数名 '(' 参数 ')' | 标识符 | 区域 | '(' 表达式 ')'
 * </pre>
 */
public class Parser {
	private final Lexer lex = new Lexer();

	/**
	 * Kept for the error text and handed to the SyntaxTree.
	 */
	private String formula;

	private int token;

	public SyntaxTree parse(String formula) {
		this.formula = formula == null ? "" : formula;
		lex.setContent(this.formula);
		token = lex.next();
		List<Node> statements = new ArrayList<Node>();
		// Empty statements are skipped, so ";;a;" parses as the single statement a.
		while (token != Lexer.EOF) {
			if (token == Lexer.SEMICOLON) {
				token = lex.next();
				continue;
			}
			statements.add(statement());
			// A statement has to end at ';' or the end, so "a b" fails at b.
			if (token != Lexer.EOF) {
				expect(Lexer.SEMICOLON);
			}
		}
		// A single statement is the root itself. No statements, or several, become a SEQ node.
		Node root = statements.size() == 1 ? statements.get(0)
				: new Node(SyntaxTree.SEQ, null, 0, statements.toArray(new Node[statements.size()]));
		return new SyntaxTree(this.formula, root);
	}

	private Node statement() {
		if (token == Lexer.VAR) {
			token = lex.next();
			// Only an IDENTIFIER token can be a name, so "var true = 1" and "var A1:B2 = 1" are
			// rejected.
			if (token != Lexer.IDENTIFIER) {
				throw error("variable name expected");
			}
			String name = lex.getLexValue();
			token = lex.next();
			expect(Lexer.ASSIGN);
			return new Node(SyntaxTree.VAR, name, 0, or());
		}
		return or();
	}

	private Node or() {
		Node left = and();
		// Chains group to the left: a || b || c is (a || b) || c.
		while (token == Lexer.OR) {
			token = lex.next();
			left = new Node(SyntaxTree.BINARY, null, Lexer.OR, left, and());
		}
		return left;
	}

	private Node and() {
		Node left = compare();
		while (token == Lexer.AND) {
			token = lex.next();
			left = new Node(SyntaxTree.BINARY, null, Lexer.AND, left, compare());
		}
		return left;
	}

	private Node compare() {
		Node left = additive();
		// Relies on EQ through GE being the contiguous constants 18 to 23. Only one comparison is
		// taken, so in "a < b < c" the second "<" is left over and the statement check rejects it.
		if (token >= Lexer.EQ && token <= Lexer.GE) {
			int op = token;
			token = lex.next();
			left = new Node(SyntaxTree.BINARY, null, op, left, additive());
		}
		return left;
	}

	private Node additive() {
		Node left = multiplicative();
		// Groups to the left, so 8 - 3 - 2 is (8 - 3) - 2 = 3.
		while (token == Lexer.PLUS || token == Lexer.MINUS) {
			int op = token;
			token = lex.next();
			left = new Node(SyntaxTree.BINARY, null, op, left, multiplicative());
		}
		return left;
	}

	private Node multiplicative() {
		Node left = unary();
		while (token == Lexer.MUL || token == Lexer.DIV) {
			int op = token;
			token = lex.next();
			left = new Node(SyntaxTree.BINARY, null, op, left, unary());
		}
		return left;
	}

	private Node unary() {
		int t = token;
		// Captured before advancing, because next() overwrites the lexer's text.
		String value = lex.getLexValue();
		switch (t) {
		case Lexer.NOT:
		case Lexer.MINUS:
			token = lex.next();
			// Each sign nests, so --2 is two UNARY nodes around 2.
			return new Node(SyntaxTree.UNARY, null, t, unary());
		case Lexer.PLUS:
			token = lex.next();
			// Unary plus leaves no node, so +'a' is the string 'a' unchanged.
			return unary();
		case Lexer.NUMBER:
			token = lex.next();
			return new Node(SyntaxTree.CONST, number(value), 0);
		case Lexer.STRING:
			token = lex.next();
			return new Node(SyntaxTree.CONST, value, 0);
		case Lexer.TRUE:
		case Lexer.FALSE:
			token = lex.next();
			return new Node(SyntaxTree.CONST, t == Lexer.TRUE, 0);
		case Lexer.NULL:
			token = lex.next();
			return new Node(SyntaxTree.CONST, null, 0);
		case Lexer.IDENTIFIER:
			token = lex.next();
			return new Node(SyntaxTree.ID, value, 0);
		case Lexer.IDENTIFIER_RANGE:
			token = lex.next();
			return new Node(SyntaxTree.RANGE, value, 0);
		case Lexer.FUNCTION: {
			token = lex.next();
			// The lexer marks FUNCTION only when "(" follows, so this expect always succeeds.
			expect(Lexer.LPAREN);
			List<Node> args = new ArrayList<Node>();
			if (token != Lexer.RPAREN) {
				// Arguments are whole expressions; a trailing comma, as in f(1,), fails with
				// "unexpected ')'".
				args.add(or());
				while (token == Lexer.COMMA) {
					token = lex.next();
					args.add(or());
				}
			}
			expect(Lexer.RPAREN);
			return new Node(SyntaxTree.FUNC, value, 0, args.toArray(new Node[args.size()]));
		}
		case Lexer.LPAREN: {
			token = lex.next();
			Node inner = or();
			expect(Lexer.RPAREN);
			return inner;
		}
		default:
			// ERROR tokens from the lexer end up here.
			throw error(t == Lexer.EOF ? "unexpected end" : "unexpected '" + value + "'");
		}
	}

	/** 整数为 Integer（超出时 Long），带小数点的为 BigDecimal */
	private static Object number(String s) {
		// Up to 18 digits always fits in a long, while 19 digits may not: "42" gives Integer,
		// "2147483648" gives Long, and "1.50" gives BigDecimal 1.50 with its scale kept.
		if (s.indexOf('.') >= 0 || s.length() > 18) {
			return new BigDecimal(s);
		}
		long v = Long.parseLong(s);
		return v == (int) v ? Integer.valueOf((int) v) : Long.valueOf(v);
	}

	private void expect(int t) {
		// A matching token is consumed; anything else fails right here.
		if (token != t) {
			throw error(token == Lexer.EOF ? "unexpected end" : "unexpected '" + lex.getLexValue() + "'");
		}
		token = lex.next();
	}

	private IllegalArgumentException error(String what) {
		// lex.start is the offending token's offset in the formula: "1 +" reports "at 3,
		// unexpected end".
		return new IllegalArgumentException("Formula syntax error at " + lex.start + ", " + what + ": " + formula);
	}
}
