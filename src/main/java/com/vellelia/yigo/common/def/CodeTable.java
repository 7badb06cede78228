package com.vellelia.yigo.common.def;

/**
 * The name/code lookup of the code tables of this package (parallel arrays CODES and NAMES).
 */
final class CodeTable {
	private CodeTable() {
	}

	/** The code of a name (case-insensitive); unknown for an empty or unknown name. */
	static int parse(int[] codes, String[] names, String s, int unknown) {
		for (int i = 0; i < names.length; i++) {
			if (names[i].equalsIgnoreCase(s)) {
				return codes[i];
			}
		}
		return unknown;
	}

	/** The name of a code; "" for an unknown code. */
	static String toString(int[] codes, String[] names, int code) {
		for (int i = 0; i < codes.length; i++) {
			if (codes[i] == code) {
				return names[i];
			}
		}
		return "";
	}
}
