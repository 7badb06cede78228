/*
 * Integer constants for dialog types and for the option a user picks, plus parseOption, which
 * turns an option name back into its option code.
 */
package com.vellelia.yigo.view.model.component.dialog;

public class DialogType {
	/*
	 * 对话框类型
	 */
	public final static int DEFAULT = 0;

	public final static int YES_NO = 1;

	public final static int YES_NO_CANCEL = 2;

	/*
	 * 对话框选项
	 */
	public final static int YES_OPTION = 0;

	public final static String STR_YES = "Yes";

	public final static int NO_OPTION = 1;

	public final static String STR_NO = "No";

	public final static int CANCEL_OPTION = 2;

	public final static String STR_CANCEL = "Cancel";

	public final static int OK_OPTION = 0;

	public final static String STR_OK = "OK";

	/**
	 * Compares case-insensitively against the four STR_ names: "yes" and "OK" both give 0 because
	 * OK_OPTION equals YES_OPTION, "CANCEL" gives 2, and any other text gives -1. option must not
	 * be null, since equalsIgnoreCase is called on it.
	 */
	public static int parseOption(String option) {
		int result = -1;
		if (option.equalsIgnoreCase(DialogType.STR_YES)) {
			result = DialogType.YES_OPTION;
		}
		else if (option.equalsIgnoreCase(DialogType.STR_NO)) {
			result = DialogType.NO_OPTION;
		}
		else if (option.equalsIgnoreCase(DialogType.STR_CANCEL)) {
			result = DialogType.CANCEL_OPTION;
		}
		else if (option.equalsIgnoreCase(DialogType.STR_OK)) {
			result = DialogType.OK_OPTION;
		}
		return result;
	}
}
