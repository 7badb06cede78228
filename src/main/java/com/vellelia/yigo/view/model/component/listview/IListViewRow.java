/*
 * Row contract pairing a row bookmark with a back color string.
 */
package com.vellelia.yigo.view.model.component.listview;

import com.vellelia.yigo.view.model.component.grid.IRowBkmk;

public interface IListViewRow {
	void setRowBkmk(IRowBkmk rowBkmk);
	IRowBkmk getRowBkmk();
	String getBackColor();
	void setBackColor(String color);
}
