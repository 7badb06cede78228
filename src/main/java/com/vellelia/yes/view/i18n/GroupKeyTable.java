/*
 * String constants naming the groups into which localized text is sorted; each is a fixed key such
 * as "ui" or "error", so code can name a group by constant instead of repeating the literal.
 */
package com.vellelia.yes.view.i18n;

public class GroupKeyTable {

	public static final String Solution = "solution";

	public static final String Entry = "entry";

	public static final String UI = "ui";

	public static final String Tip = "tip";

	public static final String Error = "error";

	//提示信息
	public static final String Prompt = "prompt";

	public static final String Embed = "embed";

	public static final String Opt = "opt";

	/**
	 * The stored value is "opt-bpm", so any lookup must use that exact string rather than the
	 * constant's name.
	 */
	public static final String OptBMP = "opt-bpm";

	public static final String Cell = "cell";

	public static final String GridColumn = "GridColumn";// gridPanel

	public static final String Items = "items";// page

	public final static String Status = "status";// 状态表达式条件描述

	public final static String Paras = "paras";//查询条件的描述

	public final static String BPM = "BPM";//模型的描述

	public final static String ListViewColumn = "ListViewColumn";//列表框列描述

	public final static String Chart = "chart";//图表控件名称描述

	public final static String Series = "series";//数据单元名称描述
	
	public final static String DataObj = "dataObj";//数据对象配置条件描述

}
