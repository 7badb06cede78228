package com.vellelia.yigo.common.def;

/**
 * Whether a selection control's text can be edited.
 */
public class SelectEditType {
	private static final int SELECT = 0;
	private static final int EDIT = 1;

	private static final int[] CODES = { SELECT, EDIT };
	private static final String[] NAMES = { "Select", "Edit" };

	/** The code of a name (case-insensitive); -1 for an empty or unknown name. */
	public static int parse(String s) {
		return CodeTable.parse(CODES, NAMES, s, -1);
	}
}
