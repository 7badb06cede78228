package com.vellelia.myerp.billmeta;

import com.vellelia.myerp.common.EBillFieldType;
import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.meta.dataobject.MetaTableCollection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 单据的结构，取自数据对象：表从1起编号（主表为1），明细表依次对应表格 0、1、…；
 * 字段是各表的列，字段键为列的键，数据库名为列的数据库列名（同键的列取编号小的表的）。
 */
public class BillMetaLinkedTable {
	public String Key;

	/** 全部字段 */
	public BillMetaFieldCollection MetaFields = new BillMetaFieldCollection();

	/** 单据头（单行表）的字段 */
	public BillMetaFieldCollection HeadFields = new BillMetaFieldCollection();

	public BillMetaTablePropItemCollection PropItems = new BillMetaTablePropItemCollection();

	public UIGrids MetaGrids = new UIGrids();

	private final MetaDataObject dataObject;

	private final List<MetaTable> tables = new ArrayList<MetaTable>();

	// 表序号（从1起）到表格序号，单据头为 -1
	private final List<Integer> gridIndexes = new ArrayList<Integer>();

	public BillMetaLinkedTable(MetaDataObject dataObject) {
		this.dataObject = dataObject;
		this.Key = dataObject.getKey();
		MetaTable main = dataObject.getMainTable();
		if (main != null) {
			tables.add(main);
		}
		MetaTableCollection collection = dataObject.getTableCollection();
		for (int i = 0; i < collection.size(); i++) {
			if (collection.get(i) != main) {
				tables.add(collection.get(i));
			}
		}
		for (int i = 0; i < tables.size(); i++) {
			MetaTable table = tables.get(i);
			BillMetaTablePropItem prop = new BillMetaTablePropItem();
			prop.TableName = table.getBindingDBTableName();
			prop.ForUpdateDB = table.isPersist();
			PropItems.add(prop);
			BillMetaUIGrid grid = null;
			if (table.isHead()) {
				gridIndexes.add(-1);
			} else {
				gridIndexes.add(MetaGrids.size());
				grid = new BillMetaUIGrid();
				MetaGrids.add(grid);
			}
			Iterator<MetaColumn> it = table.iterator();
			while (it.hasNext()) {
				MetaColumn column = it.next();
				BillMetaField field = new BillMetaField();
				field.Key = column.getKey();
				field.DBColumnName = column.getBindingDBColumnName();
				field.GridIndex = gridIndexes.get(i);
				field.dbLocation = table.isPersist() && column.isPersist() ? i + 1 : 0;
				field.dataType = column.getDataType() == null ? 0 : column.getDataType();
				String key = column.getKey();
				if (key.equalsIgnoreCase("SOID") || key.equalsIgnoreCase("BillID") || (table.isHead() && key.equalsIgnoreCase("OID"))) {
					field.FieldType = EBillFieldType.ebftBillID;
				} else if (key.equalsIgnoreCase("OID") || key.equalsIgnoreCase("BillDtlID")) {
					field.FieldType = EBillFieldType.ebftBillDtlID;
				}
				MetaFields.add(field);
				if (grid == null) {
					HeadFields.add(field);
				} else {
					grid.colFields.add(field);
				}
			}
		}
	}

	public MetaDataObject getDataObject() {
		return dataObject;
	}

	/** 第 tableIndex 张表（从1起） */
	public MetaTable getTable(int tableIndex) {
		return tables.get(tableIndex - 1);
	}

	public int GetTableCount() {
		return tables.size();
	}

	/** 是否单行表（单据头） */
	public boolean IsSingleTable(int tableIndex) {
		return getTable(tableIndex).isHead();
	}

	public int GetGridIndexByTableIndex(int tableIndex) {
		return gridIndexes.get(tableIndex - 1);
	}

	public String getTableName(int tableIndex) {
		return getTable(tableIndex).getBindingDBTableName();
	}

	public String getKey() {
		return Key;
	}

	/** 单据ID字段：单据头的主键（OID，库列名 BillID，明细表以同名的库列指向单据），没有时为单据头的 SOID 或 BillID */
	public BillMetaField getBillIDField() {
		BillMetaField oid = HeadFields.Item("OID");
		if (oid != null) {
			return oid;
		}
		for (BillMetaField field : HeadFields.values()) {
			if (field.FieldType == EBillFieldType.ebftBillID) {
				return field;
			}
		}
		return null;
	}

	/** 明细表的明细ID字段，单据头为 null */
	public BillMetaField getBillDtlIDField(int tableIndex) {
		int grid = GetGridIndexByTableIndex(tableIndex);
		if (grid < 0) {
			return null;
		}
		for (BillMetaField field : MetaGrids.Item(grid).getColFields()) {
			if (field.FieldType == EBillFieldType.ebftBillDtlID) {
				return field;
			}
		}
		return null;
	}

	/** 单据的表格 */
	public static class UIGrids extends ArrayList<BillMetaUIGrid> {
		private static final long serialVersionUID = 1L;

		public BillMetaUIGrid Item(int index) {
			return get(index);
		}
	}
}
