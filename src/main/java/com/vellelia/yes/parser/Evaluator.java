/*
 * Computes formula results by walking a SyntaxTree recursively. Each eval call builds a fresh
 * EvalScope, so var variables never carry over from one call to the next. A per-call context
 * replaces the default one when given. An IHackEvalContext can turn that context into a different
 * one, which only function implementations see, while getValue always receives the unhacked
 * context.
 */
package com.vellelia.yes.parser;

import com.vellelia.yes.parser.SyntaxTree.Node;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.parser.IEval;
import com.vellelia.yigo.parser.IEvalContext;
import com.vellelia.yigo.parser.IExecutor;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 公式的计算：解析成 SyntaxTree 后逐结点计算。标识符先找 var 变量，再由 getValue 在上下文中取值；
 * 函数由 getFunImpl 找到实现（子类接到各自的函数表）。&& 与 || 短路；+ 遇字符串时连接；
 * 整数运算得整数，其余（含除法）用 BigDecimal。
 */
public abstract class Evaluator<T extends IEvalContext> implements IEval<T>, IExecutor {
	/**
	 * The context used whenever eval is called with a null context.
	 */
	protected final T context;

	protected Evaluator(T context) {
		this.context = context;
	}

	/** 标识符（不是 var 变量）在上下文中的值；不认识时抛出异常 */
	protected abstract Object getValue(T context, String id) throws Throwable;

	/** 函数的实现，没有时返回 null */
	protected abstract IFunImpl getFunImpl(String name) throws Throwable;

	@Override
	public Object eval(int type, String formula) throws Throwable {
		return eval(type, formula, null, null);
	}

	@Override
	public Object eval(int type, String formula, T context, IHackEvalContext<T> hack) throws Throwable {
		// The formula is parsed on every call; a caller evaluating one formula often can parse
		// once and use eval(SyntaxTree, ...).
		return eval(parse(formula), context, hack);
	}

	@Override
	public SyntaxTree parse(String formula) {
		// A new Parser each time, because Parser keeps its position and current token in fields.
		return new Parser().parse(formula);
	}

	@Override
	public Object eval(SyntaxTree tree, T context, IHackEvalContext<T> hack) throws Throwable {
		T ctx = context != null ? context : this.context;
		// The hacked context goes to function implementations; identifier lookup stays on ctx.
		IEvalContext evalContext = hack != null ? hack.hack(ctx) : ctx;
		return eval(tree.root, ctx, evalContext, new EvalScope(null));
	}

	private Object eval(Node n, T ctx, IEvalContext evalContext, EvalScope scope) throws Throwable {
		switch (n.kind) {
		case SyntaxTree.CONST:
			return n.value;
		case SyntaxTree.ID: {
			String id = (String) n.value;
			// A var variable hides a context value of the same name, even when the variable holds
			// null.
			return scope.contains(id) ? scope.get(id) : getValue(ctx, id);
		}
		case SyntaxTree.RANGE: {
			// Cells are read straight from the context, never from var variables; A1:B2 gives the
			// values of A1, A2, B1 and B2, in that order.
			List<String> keys = rangeKeys((String) n.value);
			Object[] values = new Object[keys.size()];
			for (int i = 0; i < values.length; i++) {
				values[i] = getValue(ctx, keys.get(i));
			}
			return values;
		}
		case SyntaxTree.VAR: {
			Object value = eval(n.kids[0], ctx, evalContext, scope);
			// The variable is defined in the current scope and the value is also the node's
			// result, so "var x = 2" evaluates to 2.
			scope.put((String) n.value, value);
			return value;
		}
		case SyntaxTree.SEQ: {
			// A formula's value is that of its last statement; an empty formula gives a SEQ with
			// no kids and so null.
			Object value = null;
			for (Node kid : n.kids) {
				value = eval(kid, ctx, evalContext, scope);
			}
			return value;
		}
		case SyntaxTree.FUNC: {
			String name = (String) n.value;
			// The function is looked up before its arguments run, so an unknown name fails with
			// nothing evaluated.
			IFunImpl impl = getFunImpl(name);
			if (impl == null) {
				throw new IllegalStateException("Unknown formula function " + name);
			}
			Object[] args = new Object[n.kids.length];
			// All arguments are evaluated in order before the call, so no function argument is
			// ever short-circuited.
			for (int i = 0; i < args.length; i++) {
				args[i] = eval(n.kids[i], ctx, evalContext, scope);
			}
			return impl.eval(name, evalContext, args, this);
		}
		case SyntaxTree.UNARY: {
			Object v = eval(n.kids[0], ctx, evalContext, scope);
			if (n.op == Lexer.NOT) {
				return !TypeConvertor.toBoolean(v);
			}
			// Integer types are negated through arith as 0 - v, so -Integer.MIN_VALUE becomes a
			// Long and -Long.MIN_VALUE a BigDecimal. Everything else is converted to BigDecimal.
			return isIntegral(v) ? arith(Lexer.MINUS, 0, v) : TypeConvertor.toBigDecimal(v).negate();
		}
		default:
			// BINARY nodes fall through to the operator handling below.
			break;
		}
		// Java's && and || here skip the right operand: in "false && f()", f is never called.
		if (n.op == Lexer.AND) {
			return TypeConvertor.toBoolean(eval(n.kids[0], ctx, evalContext, scope))
					&& TypeConvertor.toBoolean(eval(n.kids[1], ctx, evalContext, scope));
		}
		if (n.op == Lexer.OR) {
			return TypeConvertor.toBoolean(eval(n.kids[0], ctx, evalContext, scope))
					|| TypeConvertor.toBoolean(eval(n.kids[1], ctx, evalContext, scope));
		}
		Object a = eval(n.kids[0], ctx, evalContext, scope);
		Object b = eval(n.kids[1], ctx, evalContext, scope);
		switch (n.op) {
		case Lexer.PLUS:
			// A string on either side means concatenation, with null as empty text: 1 + "2" gives
			// "12", and "a" + null gives "a".
			if (a instanceof String || b instanceof String) {
				return (a == null ? "" : TypeConvertor.toString(a)) + (b == null ? "" : TypeConvertor.toString(b));
			}
			return arith(n.op, a, b);
		case Lexer.MINUS:
		case Lexer.MUL:
		case Lexer.DIV:
			return arith(n.op, a, b);
		case Lexer.EQ:
			return equal(a, b);
		case Lexer.NE:
			return !equal(a, b);
		case Lexer.LT:
			return compare(a, b) < 0;
		case Lexer.LE:
			return compare(a, b) <= 0;
		case Lexer.GT:
			return compare(a, b) > 0;
		default:
			// Only GE is left once the parser's other comparison operators are matched.
			return compare(a, b) >= 0;
		}
	}

	private static boolean isIntegral(Object o) {
		// BigInteger, BigDecimal, Double and Float do not count, so those always take the
		// BigDecimal route.
		return o instanceof Integer || o instanceof Long || o instanceof Short || o instanceof Byte;
	}

	/** 空值按 0 计 */
	private static Object arith(int op, Object a, Object b) {
		// Whole-number route, taken for everything but division: 3 * 4 gives Integer 12, and
		// 2147483647 + 1 gives Long 2147483648.
		if (op != Lexer.DIV && (a == null || isIntegral(a)) && (b == null || isIntegral(b))) {
			long x = a == null ? 0 : ((Number) a).longValue(), y = b == null ? 0 : ((Number) b).longValue();
			try {
				long r = op == Lexer.PLUS ? Math.addExact(x, y) : op == Lexer.MINUS ? Math.subtractExact(x, y) : Math.multiplyExact(x, y);
				// A result that fits in an int comes back as Integer, otherwise as Long.
				return r == (int) r ? (Object) Integer.valueOf((int) r) : (Object) Long.valueOf(r);
			} catch (ArithmeticException overflow) {
				// 超出 long 时按 BigDecimal 计算
			}
		}
		// Every division comes here, so 7 / 2 gives 3.5, not 3. Overflowing long results and
		// non-integral operands come here too.
		BigDecimal x = TypeConvertor.toBigDecimal(a), y = TypeConvertor.toBigDecimal(b);
		switch (op) {
		case Lexer.PLUS:
			return x.add(y);
		case Lexer.MINUS:
			return x.subtract(y);
		case Lexer.MUL:
			return x.multiply(y);
		default:
			if (y.signum() == 0) {
				throw new ArithmeticException("Division by zero");
			}
			// DECIMAL64 rounds to 16 significant digits with HALF_EVEN, so 1 / 3 gives
			// 0.3333333333333333.
			return x.divide(y, MathContext.DECIMAL64);
		}
	}

	/** 数与数（或数字文本）按数值比，空值与空串相等 */
	private static boolean equal(Object a, Object b) {
		// Covers only null against ""; null against null is equal through compare.
		if ((a == null && "".equals(b)) || (b == null && "".equals(a))) {
			return true;
		}
		try {
			// If converting text to a number throws NumberFormatException, the values count as
			// unequal and nothing is thrown; LT and the other ordering operators get no such
			// protection.
			return compare(a, b) == 0;
		} catch (NumberFormatException notANumber) {
			return false;
		}
	}

	private static int compare(Object a, Object b) {
		if (a == null || b == null) {
			// Null sorts before any non-null value, so null < 0 is true.
			return a == b ? 0 : (a == null ? -1 : 1);
		}
		if (a instanceof Number || b instanceof Number) {
			// One numeric operand makes the comparison numeric, and compareTo ignores scale: 2 ==
			// 2.00 is true, and "10" > 9 is true.
			return TypeConvertor.toBigDecimal(a).compareTo(TypeConvertor.toBigDecimal(b));
		}
		if (a instanceof Boolean || b instanceof Boolean) {
			return Boolean.compare(TypeConvertor.toBoolean(a), TypeConvertor.toBoolean(b));
		}
		if (a instanceof Date && b instanceof Date) {
			return ((Date) a).compareTo((Date) b);
		}
		// The fallback compares text character by character, so "10" < "9" is true.
		return a.toString().compareTo(b.toString());
	}

	/** A1:B3 展开成 A1, A2, A3, B1, B2, B3 */
	private static List<String> rangeKeys(String range) {
		// The lexer only makes a range from text with a colon between two cell IDs, so colon is
		// never -1 here.
		int colon = range.indexOf(':');
		// Case is folded, so a1:b2 and A1:B2 give the same keys.
		String first = range.substring(0, colon).toUpperCase(), second = range.substring(colon + 1).toUpperCase();
		int firstSplit = digitStart(first), secondSplit = digitStart(second);
		int c1 = columnIndex(first.substring(0, firstSplit)), c2 = columnIndex(second.substring(0, secondSplit));
		int r1 = Integer.parseInt(first.substring(firstSplit)), r2 = Integer.parseInt(second.substring(secondSplit));
		List<String> keys = new ArrayList<String>();
		// Columns form the outer loop and rows the inner one. A reversed bound such as B1:A2
		// produces no keys.
		for (int c = c1; c <= c2; c++) {
			for (int r = r1; r <= r2; r++) {
				keys.add(columnID(c) + r);
			}
		}
		return keys;
	}

	private static int digitStart(String id) {
		int i = 0;
		// Stops at the first digit, which every cell ID has.
		while (!Character.isDigit(id.charAt(i))) {
			i++;
		}
		return i;
	}

	/** A=1, Z=26, AA=27 */
	private static int columnIndex(String letters) {
		int index = 0;
		for (int i = 0; i < letters.length(); i++) {
			// Bijective base 26, so AB gives 1 * 26 + 2 = 28.
			index = index * 26 + (letters.charAt(i) - 'A' + 1);
		}
		return index;
	}

	private static String columnID(int index) {
		StringBuilder sb = new StringBuilder();
		for (; index > 0; index = (index - 1) / 26) {
			// Inverse of columnIndex: 28 yields 'B' from 27 % 26 = 1, then 'A' from (1 - 1) % 26 =
			// 0, giving "AB".
			sb.insert(0, (char) ('A' + (index - 1) % 26));
		}
		return sb.toString();
	}
}
