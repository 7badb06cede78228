/*
 * Parses a size text into a type code and an integer, and writes it back in canonical form. parse
 * followed by toString gives the px, %, auto or pref spelling.
 */
package com.vellelia.yigo.common.def;

/**
 * A size as written in metadata: "120px" (or "120"), "50%", "auto" or "pref".
 */
public class DefSize implements java.io.Serializable {
	// size types
	private static final int PIXEL = 0;
	private static final int PERCENTAGE = 1;
	private static final int AUTO = 2;
	private static final int PREF = 3;

	/**
	 * parse sets size to -1 for auto and pref.
	 */
	private int type;
	private int size;

	public DefSize(int type, int size) {
		this.type = type;
		this.size = size;
	}

	/** Parses a size; null for an empty text. */
	public static DefSize parse(String s) {
		if (s == null || s.trim().isEmpty()) {
			return null;
		}
		// Matching ignores case and surrounding blanks: " 120PX " becomes "120px" and then 120
		// pixels.
		String t = s.trim().toLowerCase();
		if ("auto".equals(t)) {
			return new DefSize(AUTO, -1);
		}
		if ("pref".equals(t)) {
			return new DefSize(PREF, -1);
		}
		// Any text that is not an integer, such as "12.5%" or "wide", makes parseInt throw
		// NumberFormatException.
		if (t.endsWith("%")) {
			return new DefSize(PERCENTAGE, Integer.parseInt(t.substring(0, t.length() - 1).trim()));
		}
		if (t.endsWith("px")) {
			t = t.substring(0, t.length() - 2).trim();
		}
		return new DefSize(PIXEL, Integer.parseInt(t));
	}

	@Override
	public String toString() {
		switch (type) {
		case AUTO:
			return "auto";
		case PREF:
			return "pref";
		case PERCENTAGE:
			return size + "%";
		// Pixel sizes, and any type code outside the four, print with px, so parse("120") prints
		// as "120px".
		default:
			return size + "px";
		}
	}
}
