/*
 * Maps parameter kinds between their int codes and string names.
 */
package com.vellelia.yigo.taskflow.common;

public class ParaType {

	public static final int REF = 0;

	public static final String STR_REF = "Ref";

	public static final int CONST = 1;

	public static final String STR_CONST = "Const";

	public static final int FORMULA = 2;

	public static final String STR_FORMULA = "Formula";

	/**
	 * A null, unknown or differently cased name gives -1.
	 */
	public static int parse(String type) {
		int result = -1;
		if (STR_REF.equals(type)) {
			result = REF;
		} else if (STR_CONST.equals(type)) {
			result = CONST;
		} else if (STR_FORMULA.equals(type)) {
			result = FORMULA;
		}
		return result;
	}

	/**
	 * Codes other than 0, 1 or 2 give an empty string, so format(parse(s)) returns s only for the
	 * three known names.
	 */
	public static String format(int type) {
		String result = "";
		switch (type) {
		case REF:
			result = STR_REF;
			break;
		case CONST:
			result = STR_CONST;
			break;
		case FORMULA:
			result = STR_FORMULA;
			break;
		}
		return result;
	}
}
