package com.vellelia.myerp.dev.ui;

import com.vellelia.myerp.billmeta.BillMetaLinkedTable;
import com.vellelia.myerp.common.rowset.BKRowSet;
import com.vellelia.myerp.dev.common.IDocument;
import com.vellelia.myerp.dev.common.IEnv;
import com.vellelia.myerp.dev.mid.MidContext;
import com.vellelia.myerp.exception.BKError;
import com.vellelia.yigo.struct.datatable.DataTable;

/**
 * 中间层上的界面：以上下文的当前单据为画面。单据头字段取单据头的列；表格 i 是第 i 张明细表，
 * 行号按表格的排布：前两行是表头，数据行从第2行起，最后一行是空的新增行。
 * 当前表格为 0，当前行是该表的当前行。
 */
public class DocumentViewer implements IViewer {
	// 表格中第一个数据行的行号
	private static final int FIRST_DATA_ROW = 2;

	private final MidContext context;

	public DocumentViewer(MidContext context) {
		this.context = context;
	}

	private DataTable gridTable(int gridIndex) throws Throwable {
		BillMetaLinkedTable meta = getDocument().getMetaTable();
		for (int i = 1; i <= meta.GetTableCount(); i++) {
			if (meta.GetGridIndexByTableIndex(i) == gridIndex) {
				return getDocument().getDocument().get(meta.getTable(i).getKey());
			}
		}
		throw new IllegalArgumentException("no grid " + gridIndex);
	}

	// 单据表中列（键或数据库列名）的序号
	private int column(DataTable table, String key) throws Throwable {
		return BKRowSet.findColumn(table, getDocument().getDocument().getMetaDataObject().getMetaTable(table.getKey()), key);
	}

	// 含该列的明细表（先当前表格）
	private DataTable cellTable(String key) throws Throwable {
		DataTable active = gridTable(getActiveGrid());
		if (column(active, key) >= 0) {
			return active;
		}
		BillMetaLinkedTable meta = getDocument().getMetaTable();
		for (int i = 1; i <= meta.GetTableCount(); i++) {
			DataTable table = getDocument().getDocument().get(meta.getTable(i).getKey());
			if (!meta.IsSingleTable(i) && table != null && column(table, key) >= 0) {
				return table;
			}
		}
		throw new IllegalArgumentException("no cell " + key);
	}

	@Override
	public Object getHeadFieldValue(String key) throws Throwable {
		return getDocument().getFieldValueByKey(key);
	}

	@Override
	public void setHeadFieldValue(String key, Object value, boolean fireEvent) throws Throwable {
		getDocument().setFieldValueByKey(key, value);
	}

	@Override
	public Object evaluate(String formula, String errorInfo) throws Throwable {
		try {
			return context.getContext().getMidParser().eval(0, formula);
		} catch (Throwable e) {
			if (errorInfo == null || errorInfo.isEmpty()) {
				throw e;
			}
			throw new BKError(errorInfo);
		}
	}

	@Override
	public IEnv getEnv() {
		return context;
	}

	@Override
	public IDocument getDocument() {
		return context.getDocument();
	}

	@Override
	public int getActiveGrid() {
		return 0;
	}

	@Override
	public int getActiveRow() throws Throwable {
		return FIRST_DATA_ROW + gridTable(getActiveGrid()).getPos();
	}

	@Override
	public Object getCellValue(String key, int row) throws Throwable {
		DataTable table = cellTable(key);
		return table.getObject(row - FIRST_DATA_ROW, column(table, key));
	}

	@Override
	public void setCellValue(String key, int row, Object value, boolean fireEvent) throws Throwable {
		DataTable table = cellTable(key);
		table.setObject(row - FIRST_DATA_ROW, column(table, key), value);
	}

	@Override
	public int getGridFirstDataRow(int gridIndex) {
		return FIRST_DATA_ROW;
	}

	@Override
	public int getGridLastDataRow(int gridIndex) throws Throwable {
		return FIRST_DATA_ROW + gridTable(gridIndex).size() - 1;
	}

	@Override
	public int addNewRow(int gridIndex, int row) throws Throwable {
		return FIRST_DATA_ROW + gridTable(gridIndex).insert(row - FIRST_DATA_ROW + 1);
	}

	@Override
	public void deleteRow(int gridIndex, int row) throws Throwable {
		gridTable(gridIndex).delete(row - FIRST_DATA_ROW);
	}

	/** 中间层上没有画面要刷新 */
	@Override
	public void showGridData(int gridIndex) {
	}

	@Override
	public Grid getGrid(final int gridIndex) {
		return new Grid() {
			@Override
			public int addNewRow(int row) throws Throwable {
				return DocumentViewer.this.addNewRow(gridIndex, row);
			}

			@Override
			public int getRowCount() throws Throwable {
				// 表头两行、数据行和最后的新增行
				return FIRST_DATA_ROW + gridTable(gridIndex).size() + 1;
			}
		};
	}
}
