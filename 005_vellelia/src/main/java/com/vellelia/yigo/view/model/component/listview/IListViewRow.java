package com.vellelia.yigo.view.model.component.listview;

import com.vellelia.yigo.view.model.component.grid.IRowBkmk;

/**
 * 为扩展行键属性抽象
 * 
 *
 */
public interface IListViewRow {
	
	/**
	 * 设置行关键字
	 * 
	 * @param rowBkmk
	 */
	void setRowBookmark(IRowBkmk rowBkmk);

	/**
	 * 获取行关键字
	 * 
	 * @return
	 */
	IRowBkmk getRowBookmark();

	/**
	 * 获取行的背景色
	 * 
	 * @return
	 */
	String getBackColor();

	/**
	 * 设置行的背景色
	 * 
	 * @param backColor
	 */
	void setBackColor(String backColor);
}
