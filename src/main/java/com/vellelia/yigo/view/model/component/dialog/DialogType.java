/*
 * Defines integer dialog-type and option codes, and maps a button caption back to its option code.
 */
package com.vellelia.yigo.view.model.component.dialog;

public class DialogType {

	public static final int DEFAULT = 0;
	public static final int YES_NO = 1;
	public static final int YES_NO_CANCEL = 2;

	public static final int YES_OPTION = 0;
	public static final String STR_YES = "Yes";
	public static final int NO_OPTION = 1;
	public static final String STR_NO = "No";
	public static final int CANCEL_OPTION = 2;
	public static final String STR_CANCEL = "Cancel";
	/**
	 * OK_OPTION shares the value 0 with YES_OPTION, so callers cannot tell an OK result from a Yes
	 * result by the number alone.
	 */
	public static final int OK_OPTION = 0;
	public static final String STR_OK = "OK";

	/**
	 * Compares without regard to case and returns the first match, else -1. For example, "yes"
	 * gives 0, "CANCEL" gives 2 and "Retry" gives -1. A null result throws NullPointerException at
	 * the first equalsIgnoreCase call.
	 */
	public static int parseOption(String result) {
		int option = -1;
		if (result.equalsIgnoreCase(STR_YES)) {
			option = YES_OPTION;
		}
		else if (result.equalsIgnoreCase(STR_NO)) {
			option = NO_OPTION;
		}
		else if (result.equalsIgnoreCase(STR_CANCEL)) {
			option = CANCEL_OPTION;
		}
		else if (result.equalsIgnoreCase(STR_OK)) {
			option = OK_OPTION;
		}
		return option;
	}
}
