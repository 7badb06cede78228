/*
 * Maps a style name, ignoring case, to an integer style code: getType returns LABEL, HYPERLINK or
 * DICT for a matching name and -1 for anything else, including null.
 */
package com.vellelia.yigo.fxapp.ui.extend.common;

public class CustomStyle {
	public static final String STR_LABEL = "Label";
	public static final int LABEL = 0x01;

	public static final String STR_HYPERLINK = "HyperLink";
	public static final int HYPERLINK = 0x02;

	public static final String STR_DICT = "Dict";
	public static final int DICT = 0x03;

	public static int getType(String key) {
		int result = -1;
		if (STR_LABEL.equalsIgnoreCase(key)) {
			result = LABEL;
		} else if (STR_DICT.equalsIgnoreCase(key)) {
			result = DICT;
		} else if (STR_HYPERLINK.equalsIgnoreCase(key)) {
			result = HYPERLINK;
		}
		return result;
	}
}
