/*
 * Holds a grid's row and expand structure: a root GroupRowBkmk whose children are further rows,
 * column expand info made of per-area entries, and a row expand list of untyped objects. The
 * constructor makes all three non-null, and the setters can replace the root and the row list.
 */
package com.vellelia.yigo.view.model.component.grid;

import java.util.ArrayList;
import java.util.List;

public class GridDataModel {

	private GroupRowBkmk rootBkmk = null;

	private GridViewExpandInfo expandModel = null;

	private List<Object> rowExpandModel = null;

	public GridDataModel() {
		this.rootBkmk = new GroupRowBkmk();
		this.expandModel = new GridViewExpandInfo();
		this.rowExpandModel = new ArrayList<Object>();
	}

	public GroupRowBkmk getRootBkmk() {
		return rootBkmk;
	}

	public void setRootBkmk(GroupRowBkmk rootBkmk) {
		this.rootBkmk = rootBkmk;
	}

	public GridViewExpandInfo getColumnExpandModel() {
		return expandModel;
	}

	public List<Object> getRowExpandModel() {
		return rowExpandModel;
	}

	public void setRowExpandModel(List<Object> rowExpandModel) {
		this.rowExpandModel = rowExpandModel;
	}
}
