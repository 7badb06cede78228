/*
 * Maps destination kind names such as "GridCell" to int codes 0 to 3 and back, so a name read as
 * text can be kept as an int and turned back into its name.
 */
package com.vellelia.yigo.view.model;

public class DestType {

	public static final String STR_COMPONENT = "Component";
	public static final int COMPONENT = 0;

	public static final String STR_CELL = "GridCell";
	public static final int GRID_CELL = 1;

	public static final String STR_GRID_LEAFCOLUMN = "LeafColumn"; // 叶子列
	public static final int GRID_LEAFCOLUMN = 2;

	public static final String STR_LISTVIEW_COLUMN = "ListViewColumn";
	public static final int LISTVIEW_COLUMN = 3;
	
	public static int parse(String destFrom) {
		// Matching ignores case, so "gridcell" gives 1; null or any other name leaves -1.
		int type = -1;
		if (STR_COMPONENT.equalsIgnoreCase(destFrom)) {
			type = COMPONENT;
		} else if (STR_CELL.equalsIgnoreCase(destFrom)) {
			type = GRID_CELL;
		} else if (STR_GRID_LEAFCOLUMN.equalsIgnoreCase(destFrom)) {
			type = GRID_LEAFCOLUMN;
		} else if (STR_LISTVIEW_COLUMN.equalsIgnoreCase(destFrom)) {
			type = LISTVIEW_COLUMN;
		}
		return type;
	}
	
	public String toString(int type) {
		// A code with no case, such as -1 from parse, yields the empty string.
		String str = "";
		switch (type) {
		case COMPONENT:
			str = STR_COMPONENT;
			break;
		case GRID_CELL:
			str = STR_CELL;
			break;
		case GRID_LEAFCOLUMN:
			str = STR_GRID_LEAFCOLUMN;
			break;
		case LISTVIEW_COLUMN:
			str = STR_LISTVIEW_COLUMN;
			break;
		}
		return str;
	}
}
