/*
 * Compiles the filter text into a tree of Row-to-Object lambdas by recursive descent, then
 * evaluates that tree for each row. init must run before filterCheck: it tokenizes, parses from or
 * (the lowest precedence) through and, not and comparison down to primaries, and rejects leftover
 * tokens. setFilter drops the compiled tree. A row passes only when the tree yields Boolean.TRUE,
 * so a null or non-Boolean result counts as false.
 */
package com.vellelia.yes.struct.datatable.filter;

import com.vellelia.yes.struct.datatable.Row;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.exception.StructException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

/**
 * 以表达式过滤DataTable的行。表达式由列key、常量(数字、'字符串'或"字符串"、true、false、null)、
 * 比较(== = != <> > >= < <=)、逻辑(&& || ! and or not)与括号组成，例如 Amount > 10 && Status == 'A'。
 */
public class FormulaFilter implements FilterEval {
	private String filter;
	private Function<Row, Object> expr;

	public FormulaFilter(String filter) {
		setFilter(filter);
	}

	public void setFilter(String filter) {
		this.filter = filter;
		this.expr = null;
	}

	public String getFilter() {
		return filter;
	}

	@Override
	public boolean needCheck() {
		return filter != null && !filter.trim().isEmpty();
	}

	@Override
	public void init(DataTable table) {
		// tokens and p form the cursor that the parse methods share; tokens is released afterwards
		// because rows need only expr.
		tokens = tokenize(filter);
		p = 0;
		expr = parseOr();
		// For "A > 1 B" the parse takes A > 1 and stops at B, which is reported here.
		if (p < tokens.size()) {
			throw error("unexpected " + tokens.get(p));
		}
		tokens = null;
	}

	@Override
	public boolean filterCheck(Row row) {
		return Boolean.TRUE.equals(expr.apply(row));
	}

	@Override
	public String toString() {
		return filter;
	}

	// ---- 解析 ----
	private List<String> tokens;
	private int p;

	private StructException error(String msg) {
		return new StructException(StructException.FILTER_ERROR, StructException.formatMessage(null, StructException.FILTER_ERROR, filter, msg));
	}

	private List<String> tokenize(String s) {
		List<String> list = new ArrayList<String>();
		int i = 0, n = s.length();
		while (i < n) {
			char c = s.charAt(i);
			if (Character.isWhitespace(c)) {
				i++;
			} else if (c == '\'' || c == '"') {
				// There is no escape: the string ends at the next identical quote, and the token
				// keeps both quotes for parsePrimary to strip.
				int j = s.indexOf(c, i + 1);
				if (j < 0) {
					throw error("unclosed string");
				}
				list.add(s.substring(i, j + 1));
				i = j + 1;
			} else if (Character.isLetterOrDigit(c) || c == '_' || c == '.') {
				int j = i;
				while (j < n && (Character.isLetterOrDigit(s.charAt(j)) || s.charAt(j) == '_' || s.charAt(j) == '.')) {
					j++;
				}
				list.add(s.substring(i, j));
				i = j;
			} else {
				// Two-character operators are tried first so >= is not split into > and =; any
				// other character, such as a parenthesis, becomes a one-character token.
				String two = i + 1 < n ? s.substring(i, i + 2) : "";
				if (two.equals("&&") || two.equals("||") || two.equals("==") || two.equals("!=") || two.equals("<>")
						|| two.equals(">=") || two.equals("<=")) {
					list.add(two);
					i += 2;
				} else {
					list.add(String.valueOf(c));
					i++;
				}
			}
		}
		return list;
	}

	private boolean accept(String... ops) {
		if (p < tokens.size()) {
			for (String op : ops) {
				if (op.equalsIgnoreCase(tokens.get(p))) {
					p++;
					return true;
				}
			}
		}
		return false;
	}

	private Function<Row, Object> parseOr() {
		Function<Row, Object> left = parseAnd();
		while (accept("||", "or")) {
			Function<Row, Object> l = left, r = parseAnd();
			// left is copied into l because the lambda needs an effectively final capture; ||
			// short-circuits, so r is skipped once l gives true.
			left = row -> Boolean.TRUE.equals(l.apply(row)) || Boolean.TRUE.equals(r.apply(row));
		}
		return left;
	}

	private Function<Row, Object> parseAnd() {
		Function<Row, Object> left = parseNot();
		while (accept("&&", "and")) {
			Function<Row, Object> l = left, r = parseNot();
			left = row -> Boolean.TRUE.equals(l.apply(row)) && Boolean.TRUE.equals(r.apply(row));
		}
		return left;
	}

	private Function<Row, Object> parseNot() {
		// Recursion lets negation chain, as in !!A; anything but Boolean.TRUE negates to true, so
		// !null is true.
		if (accept("!", "not")) {
			Function<Row, Object> e = parseNot();
			return row -> !Boolean.TRUE.equals(e.apply(row));
		}
		return parseCompare();
	}

	private Function<Row, Object> parseCompare() {
		Function<Row, Object> left = parsePrimary();
		// Only one comparison per level: A > 1 > 2 parses A > 1 and leaves > 2 for init to reject.
		if (p < tokens.size()) {
			String op = tokens.get(p);
			if (op.equals("==") || op.equals("=") || op.equals("!=") || op.equals("<>") || op.equals(">")
					|| op.equals(">=") || op.equals("<") || op.equals("<=")) {
				p++;
				Function<Row, Object> right = parsePrimary();
				return row -> compare(op, left.apply(row), right.apply(row));
			}
		}
		return left;
	}

	private Function<Row, Object> parsePrimary() {
		if (p >= tokens.size()) {
			throw error("unexpected end");
		}
		String t = tokens.get(p++);
		if (t.equals("(")) {
			Function<Row, Object> e = parseOr();
			if (!accept(")")) {
				throw error("missing )");
			}
			return e;
		}
		char c = t.charAt(0);
		if (c == '\'' || c == '"') {
			String s = t.substring(1, t.length() - 1);
			return row -> s;
		}
		if (Character.isDigit(c) || c == '.') {
			BigDecimal d = new BigDecimal(t);
			return row -> d;
		}
		if (t.equalsIgnoreCase("true") || t.equalsIgnoreCase("false")) {
			Boolean b = Boolean.valueOf(t);
			return row -> b;
		}
		if (t.equalsIgnoreCase("null")) {
			return row -> null;
		}
		if (Character.isLetter(c) || c == '_') {
			return row -> row.getObject(t);
		}
		throw error("unexpected " + t);
	}

	private static Boolean compare(String op, Object a, Object b) {
		int cmp;
		if (a == null || b == null) {
			// With a null side the empty string equals null, so null == '' is true; ordering
			// operators give false.
			boolean eq = a == b || "".equals(a) || "".equals(b);
			if (op.equals("==") || op.equals("=")) {
				return eq;
			}
			if (op.equals("!=") || op.equals("<>")) {
				return !eq;
			}
			return false;
		}
		// Numbers, Dates (as epoch milliseconds) and numeric strings compare by value, so '10' > 9
		// is true; a Boolean compares by text ignoring case, and anything else by
		// String.compareTo.
		BigDecimal da = toNumber(a), db = toNumber(b);
		if (da != null && db != null) {
			cmp = da.compareTo(db);
		} else if (a instanceof Boolean || b instanceof Boolean) {
			cmp = String.valueOf(a).compareToIgnoreCase(String.valueOf(b));
		} else {
			cmp = a.toString().compareTo(b.toString());
		}
		switch (op) {
		case ">":
			return cmp > 0;
		case ">=":
			return cmp >= 0;
		case "<":
			return cmp < 0;
		case "<=":
			return cmp <= 0;
		case "!=":
		case "<>":
			return cmp != 0;
		default:
			return cmp == 0;
		}
	}

	private static BigDecimal toNumber(Object o) {
		if (o instanceof BigDecimal) {
			return (BigDecimal) o;
		}
		if (o instanceof Number) {
			// Goes through toString so a Double 0.1 becomes exactly 0.1 rather than its binary
			// expansion.
			return new BigDecimal(o.toString());
		}
		if (o instanceof Date) {
			return BigDecimal.valueOf(((Date) o).getTime());
		}
		if (o instanceof String) {
			try {
				return new BigDecimal(((String) o).trim());
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return null;
	}
}
