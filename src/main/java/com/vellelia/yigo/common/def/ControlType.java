package com.vellelia.yigo.common.def;

/**
 * Control types by tag name (0-13 panels, 200 and up controls, 20001 a grid cell whose type a formula gives).
 */
public class ControlType {
	private static final int BORDER_LAYOUT_PANEL = 0;
	private static final int FLOW_LAYOUT_PANEL = 1;
	private static final int GRID_LAYOUT_PANEL = 2;
	private static final int SPLIT_PANEL = 3;
	private static final int TAB_PANEL = 4;
	private static final int FLEX_FLOW_LAYOUT_PANEL = 5;
	private static final int COLUMN_LAYOUT_PANEL = 6;
	private static final int FLUID_TABLE_LAYOUT_PANEL = 7;
	private static final int LINEAR_LAYOUT_PANEL = 8;
	private static final int SLIDING_LAYOUT_PANEL = 9;
	private static final int EXTRA_LAYOUT = 10;
	private static final int COLLAPSE_PANEL = 11;
	private static final int FLEX_GRID_LAYOUT_PANEL = 12;
	private static final int TABLE_LAYOUT_PANEL = 13;
	private static final int BUTTON = 200;
	private static final int CHECK_BOX = 201;
	private static final int CHECK_LIST_BOX = 202;
	private static final int COLOR_PICKER = 203;
	private static final int COMBO_BOX = 204;
	private static final int DATE_PICKER = 205;
	private static final int DICT = 206;
	private static final int FONT_PICKER = 207;
	private static final int HYPER_LINK = 208;
	private static final int LABEL = 209;
	private static final int NUMBER_EDITOR = 210;
	private static final int IMAGE = 211;
	private static final int PASSWORD_EDITOR = 212;
	private static final int RADIO_BUTTON = 213;
	private static final int TEXT_BUTTON = 214;
	private static final int TEXT_EDITOR = 215;
	private static final int LIST_VIEW = 216;
	private static final int GRID = 217;
	private static final int TOOL_BAR = 218;
	private static final int TREE_VIEW = 219;
	private static final int SEPARATOR = 223;
	private static final int CHART = 226;
	private static final int CONTAINER = 228;
	private static final int DYNAMIC_DICT = 241;
	private static final int COMP_DICT = 242;
	private static final int TEXT_AREA = 246;
	private static final int EMBED = 247;
	private static final int UTCDATE_PICKER = 254;
	private static final int IMAGE_BUTTON = 271;
	private static final int EDIT_VIEW = 305;
	private static final int DYNAMIC = 20001;

	private static final int[] CODES = { BORDER_LAYOUT_PANEL, FLOW_LAYOUT_PANEL, GRID_LAYOUT_PANEL, SPLIT_PANEL, TAB_PANEL, FLEX_FLOW_LAYOUT_PANEL, COLUMN_LAYOUT_PANEL, FLUID_TABLE_LAYOUT_PANEL, LINEAR_LAYOUT_PANEL, SLIDING_LAYOUT_PANEL, EXTRA_LAYOUT, COLLAPSE_PANEL, FLEX_GRID_LAYOUT_PANEL, TABLE_LAYOUT_PANEL, BUTTON, CHECK_BOX, CHECK_LIST_BOX, COLOR_PICKER, COMBO_BOX, DATE_PICKER, DICT, FONT_PICKER, HYPER_LINK, LABEL, NUMBER_EDITOR, IMAGE, PASSWORD_EDITOR, RADIO_BUTTON, TEXT_BUTTON, TEXT_EDITOR, LIST_VIEW, GRID, TOOL_BAR, TREE_VIEW, SEPARATOR, CHART, CONTAINER, DYNAMIC_DICT, COMP_DICT, TEXT_AREA, EMBED, UTCDATE_PICKER, IMAGE_BUTTON, EDIT_VIEW, DYNAMIC };
	private static final String[] NAMES = { "BorderLayoutPanel", "FlowLayoutPanel", "GridLayoutPanel", "SplitPanel", "TabPanel", "FlexFlowLayoutPanel", "ColumnLayoutPanel", "FluidTableLayoutPanel", "LinearLayoutPanel", "SlidingLayoutPanel", "ExtraLayout", "CollapsePanel", "FlexGridLayoutPanel", "TableLayoutPanel", "Button", "CheckBox", "CheckListBox", "ColorPicker", "ComboBox", "DatePicker", "Dict", "FontPicker", "HyperLink", "Label", "NumberEditor", "Image", "PasswordEditor", "RadioButton", "TextButton", "TextEditor", "ListView", "Grid", "ToolBar", "TreeView", "Separator", "Chart", "Container", "DynamicDict", "CompDict", "TextArea", "Embed", "UTCDatePicker", "ImageButton", "EditView", "Dynamic" };

	/** The code of a name (case-insensitive); -1 for an empty or unknown name. */
	public static int parse(String s) {
		return CodeTable.parse(CODES, NAMES, s, -1);
	}

	/** The name of a code; "" for an unknown code. */
	public static String toString(int code) {
		return CodeTable.toString(CODES, NAMES, code);
	}
}
