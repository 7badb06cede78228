package com.vellelia.myerp.dev.ui;

import com.vellelia.myerp.billmeta.BillMetaLinkedTable;
import com.vellelia.myerp.common.rowset.BKRowSet;
import com.vellelia.myerp.dev.common.IDocument;
import com.vellelia.myerp.dev.common.IEnv;
import com.vellelia.myerp.dev.mid.MidContext;
import com.vellelia.myerp.exception.BKError;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.struct.datatable.DataTable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 替身（stand-in）：ERP 客户端的单据画面（IViewer 的宿主）不在本项目中，这里在中间层上代替它，
 * 宿主在打开的单据上调用界面公式类（如 sd/ui/F）的方法时用它。
 * 以上下文的当前单据为画面。单据头字段取单据头的列；表格 i 是第 i 张明细表，
 * 行号按表格的排布：前两行是表头，数据行从第2行起，最后一行是空的新增行。
 * 当前表格由调用方设定（setActiveGrid，缺省为 0），当前行是该表的当前行。
 * 没有画面：showbill() 和 showGridData 在宿主中重画单据或表格，这里无事可做。
 */
public class DocumentViewer implements IViewer {
	// 表格中第一个数据行的行号
	private static final int FIRST_DATA_ROW = 2;

	// GetItemPropByCode(字典,{代码},属性)
	private static final Pattern ITEM_PROP_BY_CODE = Pattern.compile("\\s*GetItemPropByCode\\(\\s*(\\w+)\\s*,\\s*\\{([^}]*)\\}\\s*,\\s*(\\w+)\\s*\\)\\s*", Pattern.CASE_INSENSITIVE);

	// showbill()
	private static final Pattern SHOW_BILL = Pattern.compile("\\s*showbill\\(\\s*\\)\\s*", Pattern.CASE_INSENSITIVE);

	private final MidContext context;

	private int activeGrid;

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

	/** 字典中代码为 code 的项的属性（字典主表的列，按键或数据库列名），没有该项时出错 */
	private Object itemPropByCode(String dict, String code, String prop) throws Throwable {
		MetaTable main = context.getContext().getVE().getMetaFactory().getDataObject(dict).getMainTable();
		DataTable items = context.getContext().getDBManager()
				.execPrepareQuery("select * from " + main.getBindingDBTableName() + " where Code=?", code);
		if (!items.first()) {
			throw new IllegalArgumentException("no item " + code + " in " + dict);
		}
		return items.getObject(BKRowSet.findColumn(items, main, prop));
	}

	@Override
	public Object evaluate(String formula, String errorInfo) throws Throwable {
		try {
			Matcher m = ITEM_PROP_BY_CODE.matcher(formula);
			if (m.matches()) {
				return itemPropByCode(m.group(1), m.group(2).trim(), m.group(3));
			}
			if (SHOW_BILL.matcher(formula).matches()) {
				return null;
			}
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
		return activeGrid;
	}

	/** 用户所在的表格（宿主随焦点设定） */
	public void setActiveGrid(int gridIndex) {
		activeGrid = gridIndex;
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
		if (row - FIRST_DATA_ROW == table.size()) {
			// 在最后的新增行上输入：它成为数据行（其后又是一个空的新增行），当前行不动
			int active = table.getPos();
			table.append();
			table.setPos(active);
		}
		// 单元格的值按列的类型保存
		int index = column(table, key);
		table.setObject(row - FIRST_DATA_ROW, index, TypeConvertor.toDataType(table.getMetaData().getColumnInfo(index).getDataType(), value));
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
		DataTable table = gridTable(gridIndex);
		int active = table.getPos();
		int index = table.insert(row - FIRST_DATA_ROW + 1);
		// 用户所在的行（当前行）不随新增行移动
		table.setPos(active < index ? active : active + 1);
		return FIRST_DATA_ROW + index;
	}

	@Override
	public void deleteRow(int gridIndex, int row) throws Throwable {
		gridTable(gridIndex).delete(row - FIRST_DATA_ROW);
	}

	/** 宿主在此重画表格；替身没有画面，表格的数据即单据的表 */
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
