package com.vellelia.yigo.common.def;

/**
 * A side of a layout area (component Area, Float).
 */
public class DirectionType {
	private static final int LEFT = 0;
	private static final int TOP = 1;
	private static final int RIGHT = 2;
	private static final int BOTTOM = 3;
	private static final int CENTER = 4;

	private static final int[] CODES = { LEFT, TOP, RIGHT, BOTTOM, CENTER };
	private static final String[] NAMES = { "Left", "Top", "Right", "Bottom", "Center" };

	/** The code of a name (case-insensitive); -1 for an empty or unknown name. */
	public static int parse(String s) {
		return CodeTable.parse(CODES, NAMES, s, -1);
	}

	/** The name of a code; "" for an unknown code. */
	public static String toString(int code) {
		return CodeTable.toString(CODES, NAMES, code);
	}
}
