/*
 * Converts between letter column IDs and zero-based column indexes in bijective base 26, and finds
 * where the leading letters of a cell ID end.
 */
package com.vellelia.yigo.tools.excel;

/**
 * 类似Excel的单元格标识(如"B3"、"AA12")中列字母与列序号(从0起)的转换。
 */
public class ColumnIDUtil {

	/** @return 标识中最后一个列字母的位置，没有字母时为-1 */
	public static int getSeparatorPos(String id) {
		int i = 0;
		while (i < id.length() && Character.isLetter(id.charAt(i))) {
			i++;
		}
		// Example: "AA12" stops at i=2 and returns 1; "12" returns -1.
		return i - 1;
	}

	/** "A"->0，"Z"->25，"AA"->26 */
	public static int toColumnIndex(String columnID) {
		int index = 0;
		for (int i = 0; i < columnID.length(); i++) {
			// Example: "AB" gives 1*26+2=28, and minus 1 that is 27.
			index = index * 26 + (Character.toUpperCase(columnID.charAt(i)) - 'A' + 1);
		}
		return index - 1;
	}

	/** 0->"A"，26->"AA" */
	public static String toColumnID(int columnIndex) {
		StringBuilder sb = new StringBuilder();
		// Example: 27 starts at n=28, giving 'B', then n=1 gives 'A', so the result is "AB".
		for (int n = columnIndex + 1; n > 0; n = (n - 1) / 26) {
			sb.insert(0, (char) ('A' + (n - 1) % 26));
		}
		return sb.toString();
	}
}
