package com.vellelia.yigo.meta.form.component.grid.dynamic;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagNoKeyCollection;
import com.vellelia.yigo.meta.form.component.grid.MetaGridCell;
import com.vellelia.yigo.struct.dynamic.CellTypeDef;
import com.vellelia.yigo.struct.dynamic.CellTypeGroup;

import java.util.LinkedList;

/**
 * The types the dynamic grid cells (CellType Dynamic) of a form may take: the form's CellTypeTable element, a
 * GridCell a type (its Key, its CellType and the properties of that control kind). The form registers them in
 * the run-time table (yigo.struct.dynamic.CellTypeTable) under its key when it is post-processed.
 */
public class MetaCellTypeTable extends GenericTagNoKeyCollection<MetaGridCell> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "CellTypeTable";

	public MetaCellTypeTable() {
		super(MetaGridCell.TAG_NAME);
	}

	/** The run-time group of these types. */
	public CellTypeGroup toCellTypeGroup() {
		CellTypeGroup group = new CellTypeGroup();
		for (MetaGridCell cell : this) {
			group.add(new CellTypeDef(cell.getKey(), cell.getCellType(), cell.getProperties()));
		}
		return group;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	protected MetaGridCell newItem() {
		return new MetaGridCell();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaCellTypeTable();
	}
}
