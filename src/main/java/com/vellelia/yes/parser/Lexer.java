/*
 * Splits formula text into tokens for Parser. Each next() call skips whitespace and then chooses
 * the token kind from the first character. Digits start a number. A letter or underscore starts a
 * name, which becomes a keyword, a cell range, a function name (when "(" follows) or an
 * identifier. A quote starts a string. Anything else is an operator, read with one character of
 * lookahead. setContent resets pos, start and lexValue, and a Parser makes exactly one setContent
 * call per formula before asking for tokens.
 */
package com.vellelia.yes.parser;

/**
 * 公式的词法分析：setContent 后反复 next() 取记号，直到 EOF(-1)；getLexValue() 是当前记号的文本
 * （字符串不含引号）。依赖树的构建只看标识符(15)和单元格区域(32，如 A1:B3)。
 */
public class Lexer {
	public static final int EOF = -1;
	public static final int NUMBER = 1;
	public static final int STRING = 2;
	public static final int TRUE = 3;
	public static final int FALSE = 4;
	public static final int NULL = 5;
	public static final int VAR = 6;
	public static final int PLUS = 7;
	public static final int MINUS = 8;
	public static final int MUL = 9;
	public static final int DIV = 10;
	public static final int LPAREN = 11;
	public static final int RPAREN = 12;
	public static final int COMMA = 13;
	/** 紧跟 ( 的名字：函数名，不是依赖 */
	public static final int FUNCTION = 14;
	public static final int IDENTIFIER = 15;
	public static final int SEMICOLON = 16;
	public static final int ASSIGN = 17;
	public static final int EQ = 18;
	public static final int NE = 19;
	public static final int LT = 20;
	public static final int LE = 21;
	public static final int GT = 22;
	public static final int GE = 23;
	public static final int AND = 24;
	public static final int OR = 25;
	public static final int NOT = 26;
	/** 不认识的字符或未结束的字符串 */
	public static final int ERROR = 31;
	public static final int IDENTIFIER_RANGE = 32;

	/**
	 * Never null, because setContent turns null into an empty string and the first next() then
	 * returns EOF.
	 */
	private String content = "";

	/**
	 * Index of the next character that has not been read yet.
	 */
	private int pos = 0;

	/** 当前记号的起始位置 */
	int start = 0;

	/**
	 * Overwritten by each next() call, so Parser has to read it before moving on.
	 */
	private String lexValue = "";

	public void setContent(String content) {
		this.content = content == null ? "" : content;
		this.pos = 0;
		this.start = 0;
		this.lexValue = "";
	}

	public String getLexValue() {
		return lexValue;
	}

	public int next() {
		String s = content;
		int n = s.length();
		while (pos < n && Character.isWhitespace(s.charAt(pos))) {
			pos++;
		}
		start = pos;
		if (pos >= n) {
			lexValue = "";
			return EOF;
		}
		char c = s.charAt(pos);
		if (Character.isDigit(c)) {
			while (pos < n && Character.isDigit(s.charAt(pos))) {
				pos++;
			}
			// The fraction is taken only when a digit follows the point. There is no sign or
			// exponent: "12." gives 12 and then an ERROR, and "1e3" gives 1 and then the
			// identifier e3.
			if (pos + 1 < n && s.charAt(pos) == '.' && Character.isDigit(s.charAt(pos + 1))) {
				pos++;
				while (pos < n && Character.isDigit(s.charAt(pos))) {
					pos++;
				}
			}
			lexValue = s.substring(start, pos);
			return NUMBER;
		}
		if (Character.isLetter(c) || c == '_') {
			while (pos < n && (Character.isLetterOrDigit(s.charAt(pos)) || s.charAt(pos) == '_')) {
				pos++;
			}
			lexValue = s.substring(start, pos);
			// A range needs three things: a colon right after the name, a name that is itself a
			// whole cell ID, and a cell ID after the colon. "A1:B3" becomes one token; "Total:B3"
			// is IDENTIFIER Total followed by an ERROR for ':'.
			int end = cellIDEnd(pos + 1);
			if (pos < n && s.charAt(pos) == ':' && cellIDEnd(start) == pos && end > 0) {
				pos = end;
				lexValue = s.substring(start, pos);
				return IDENTIFIER_RANGE;
			}
			// true, false and null ignore case, but var must be lower case, so "VAR" is an
			// ordinary identifier.
			if ("true".equalsIgnoreCase(lexValue)) {
				return TRUE;
			}
			if ("false".equalsIgnoreCase(lexValue)) {
				return FALSE;
			}
			if ("null".equalsIgnoreCase(lexValue)) {
				return NULL;
			}
			if ("var".equals(lexValue)) {
				return VAR;
			}
			// p scans ahead without moving pos, so "sum (1)" is still a FUNCTION and the "(" is
			// read later.
			int p = pos;
			while (p < n && Character.isWhitespace(s.charAt(p))) {
				p++;
			}
			return p < n && s.charAt(p) == '(' ? FUNCTION : IDENTIFIER;
		}
		if (c == '"' || c == '\'') {
			return readString(c);
		}
		pos++;
		// pos is already past c, and d is the following character, or 0 at the end.
		char d = pos < n ? s.charAt(pos) : 0;
		lexValue = String.valueOf(c);
		switch (c) {
		case '+':
			return PLUS;
		case '-':
			return MINUS;
		case '*':
			return MUL;
		case '/':
			return DIV;
		case '(':
			return LPAREN;
		case ')':
			return RPAREN;
		case ',':
			return COMMA;
		case ';':
			return SEMICOLON;
		case '=':
			// A lone "=" is ASSIGN and is accepted only after var, so comparisons need "==".
			return d == '=' ? two(EQ) : ASSIGN;
		case '!':
			return d == '=' ? two(NE) : NOT;
		case '<':
			// "<>" is a second spelling of NE.
			return d == '=' ? two(LE) : d == '>' ? two(NE) : LT;
		case '>':
			return d == '=' ? two(GE) : GT;
		case '&':
			// A single & or | becomes ERROR, which the parser rejects as unexpected.
			return d == '&' ? two(AND) : ERROR;
		case '|':
			return d == '|' ? two(OR) : ERROR;
		default:
			return ERROR;
		}
	}

	private int two(int token) {
		// Consumes the second character, so lexValue holds both, as in "<=".
		lexValue = content.substring(start, ++pos);
		return token;
	}

	/** 从 p 起是否是单元格编号（字母后跟数字，如 B12），是则返回其结束位置，否则 -1 */
	private int cellIDEnd(int p) {
		String s = content;
		int n = s.length(), q = p;
		while (q < n && isAsciiLetter(s.charAt(q))) {
			q++;
		}
		if (q == p || q >= n || !Character.isDigit(s.charAt(q))) {
			return -1;
		}
		while (q < n && Character.isDigit(s.charAt(q))) {
			q++;
		}
		// A letter, digit or underscore right after the digits disqualifies the text, so "A1B" is
		// not a cell ID.
		return q < n && (Character.isLetterOrDigit(s.charAt(q)) || s.charAt(q) == '_') ? -1 : q;
	}

	private static boolean isAsciiLetter(char c) {
		return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
	}

	private int readString(char quote) {
		String s = content;
		int n = s.length();
		StringBuilder sb = new StringBuilder();
		// Skips the opening quote.
		pos++;
		while (pos < n) {
			char c = s.charAt(pos++);
			if (c == quote) {
				lexValue = sb.toString();
				return STRING;
			}
			// Both quote kinds can be escaped inside either kind of string. An unknown escape
			// keeps its backslash, so \d stays \d, and a backslash as the last character is kept
			// as a plain character.
			if (c == '\\' && pos < n) {
				char e = s.charAt(pos++);
				switch (e) {
				case 'n':
					sb.append('\n');
					break;
				case 't':
					sb.append('\t');
					break;
				case '\\':
				case '"':
				case '\'':
					sb.append(e);
					break;
				default:
					sb.append(c).append(e);
				}
			} else {
				sb.append(c);
			}
		}
		// Unterminated text comes back as ERROR, with lexValue running from the opening quote to
		// the end.
		lexValue = s.substring(start);
		return ERROR;
	}
}
