package com.vellelia.yigo.meta.form.component.grid;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.form.component.MetaComponent;

/** A cell of a grid row; its cell type is the control type of the editor it shows. */
public class MetaGridCell extends MetaComponent {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "GridCell";

	private int cellType = -1;
	private boolean select = false;

	public int getCellType() {
		return cellType;
	}

	public void setCellType(int cellType) {
		this.cellType = cellType;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	@Override
	public int getControlType() {
		return cellType;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaGridCell();
	}
}
