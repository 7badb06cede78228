/*
 * Pivots a source table into a new table that is stored in the document. The new table has one row
 * per distinct combination of fixed field values and one column per leaf of each column dimension
 * tree. doWork first builds the target columns, then scans the source rows in order. When a row's
 * fixed values differ from the previous row, it finds or appends the target row for that
 * combination. Then, for each root, it writes the row's source-field value into the first leaf
 * whose path of dimension values matches the row. The leaf path key ties cells to columns, both
 * when columns are created and when they are filled.
 */
package com.vellelia.yigo.struct.expand.work;

import com.vellelia.yes.common.util.StringUtil;
import com.vellelia.yigo.common.struct.IPairItem;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.struct.datatable.ColumnInfo;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.document.Document;
import com.vellelia.yigo.struct.expand.IExpandDimensionField;
import com.vellelia.yigo.struct.expand.IExpandSourceField;
import com.vellelia.yigo.struct.expand.IExpandWork;
import com.vellelia.yigo.struct.expand.processor.DimensionItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 借助 DataTable 进行扁平化操作
 */
public class DataTableExpandWork<S extends IExpandSourceField<F>, F extends IExpandDimensionField> implements IExpandWork<S, F> {
	private Document document = null;
	private DataTable baseDataTable = null;

	public DataTableExpandWork(DataTable baseDataTable, Document document) {
		this.document = document;
		this.baseDataTable = baseDataTable;
	}

	@Override
	public void doWork(List<String> fixedFieldKeys, List<DimensionItem<IPairItem, S, F>> colRootDimensionItems, List<DimensionItem<IPairItem, S, F>> rowRootDimensionItems) {
		String targetKey = this.getExpandTargetKey(this.baseDataTable.getKey());

		DataTable targetDataTable = this.createTargetTableStruct(colRootDimensionItems, fixedFieldKeys, targetKey, this.baseDataTable);
		this.fillExpandData(baseDataTable, fixedFieldKeys, colRootDimensionItems, targetDataTable);

		// Removing first replaces any result left under the same key by an earlier run.
		this.document.remove(targetKey);
		this.document.add(targetKey, targetDataTable);
	}

	private void fillExpandData(DataTable sourceDataTable, List<String> fixedFieldKeys, List<DimensionItem<IPairItem, S, F>> colRootDimensionItems, DataTable targetDataTable) {
		//定义固定字段的组合值，便于比较是否相等
		HashMap<String, Object> fixedValues = new HashMap<>();
		// Every fixed key starts as null, so the first row whose fixed values are not all null
		// counts as a change and creates the first target row.
		this.initFixedValues(fixedValues, fixedFieldKeys);//初始化

		String fixValuesKey = null;
		// Lets rows with equal fixed values that are not adjacent in the source still land on the
		// same target row.
		HashMap<String, Integer> recorder = new HashMap<>();//key={fixValuesKey}, value=target{rowIndex}
		// Rewinds the cursor so the scan covers every source row.
		sourceDataTable.beforeFirst();
		while (sourceDataTable.next()) {
			//如果固定字段组合值发生改变时，引入一个新行
			if (this.isFixedValueChanged(fixedValues, sourceDataTable)) {
				fixValuesKey = this.getFixValuesKey(fixedFieldKeys, sourceDataTable);
				//如果已在map中存在，则跳行设置，否则引入新行
				if (recorder.containsKey(fixValuesKey)) {
					int rowIndex = recorder.get(fixValuesKey);
					// Moves the target cursor back so the setObject calls below write into the
					// existing row.
					targetDataTable.setPos(rowIndex);
				} else {
					//根据固定字段，往目标表中添加新行
					Object fixedValue = null;
					int rowIndex = targetDataTable.append();
					for (String fixedFieldKey : fixedFieldKeys) {
						fixedValue = sourceDataTable.getObject(fixedFieldKey);
						targetDataTable.setObject(fixedFieldKey, fixedValue);
					}

					// The recorded index lets a later reappearance of the same combination jump
					// back to this row.
					recorder.put(fixValuesKey, rowIndex);//插入新的行索引
				}
				//重新初始化固定字段值
				this.resetFixedValues(fixedValues, sourceDataTable);//固定字段的值发生变化
			}

			//针对每个rootItem，对应多个叶子节点进行比较
			//这里的leaf对应 targetTable,这个遍历的方式，对应 calcTargetTableColumn方法
			DimensionItem<IPairItem, S, F> targetItem = null;
			// Each root is checked on its own, so one source row can fill one cell per root.
			for (DimensionItem<IPairItem, S, F> expandRoot : colRootDimensionItems) {
				//loop leaf
				List<DimensionItem<IPairItem, S, F>> allLeafs = expandRoot.getAllLeafs();
				//遍历源表，比较所有的leaf，看哪个能够匹配上
				for (DimensionItem<IPairItem, S, F> item : allLeafs) {
					if (this.isMatchedItem(sourceDataTable, item)) {
						targetItem = item;
						String expandFieldKey = targetItem.getPathKey();//对应 calcTargetTableColumn
						String sourceFieldKey = targetItem.getSourceField().getKey();
						Object curTargetValue = targetDataTable.getObject(expandFieldKey);//目标表中已经存在的值

						//判断用来决定是否可以被赋值。如果当前值为0或为空，则继续赋值。
						boolean canSetValue = StringUtil.isNumeric(curTargetValue) && TypeConvertor.toInteger(curTargetValue) == 0;//数值为0,继续赋值
						canSetValue |= StringUtil.isBlankOrNull(curTargetValue);//空字符串？ null,为空 --> 继续赋值
						if (canSetValue) {
							targetDataTable.setObject(expandFieldKey, sourceDataTable.getObject(sourceFieldKey));//数据赋值
						}
						// Stops at the first matching leaf, so a row fills at most one cell under
						// each root.
						break;
					}
				}
			}
		}
	}

	/**
	 * Compares the row against the leaf and then against each ancestor in turn. It returns true
	 * once it moves past the top or reaches a root, which has no dimension field, and false at the
	 * first mismatch.
	 */
	private boolean isMatchedItem(DataTable dataTable, DimensionItem<IPairItem, S, F> leafItem) {
		if (leafItem == null) {
			return true;
		}

		F dimenField = leafItem.getDimensionField();
		if (dimenField == null) {
			return true;
		}

		ColumnInfo columnInfo = dataTable.getMetaData().getColumnInfo(dimenField.getKey());
		Object dimenValue = dataTable.getObject(dimenField.getKey());
		Object itemValue = leafItem.getData().getValue();
		// The tree value is converted to the source column's data type so that both sides are
		// compared as the same type; a null item value stays null and matches only a null cell.
		Object leafItemValue = (itemValue == null) ? null : TypeConvertor.toDataType(columnInfo.getDataType(), itemValue);
		if (!this.isEqual(leafItemValue, dimenValue)) {
			return false;
		}

		return this.isMatchedItem(dataTable, leafItem.getParent());
	}

	private DataTable createTargetTableStruct(List<DimensionItem<IPairItem, S, F>> colRootDimensionItems, List<String> fixedFieldKeys, String targetKey, DataTable sourceDataTable) {
		//创建目标表实例,根据传入的定义，初始化表结构(固定字段 + 多列的枚举值)
		DataTable targetDataTable = new DataTable();
		targetDataTable.setKey(targetKey);//targetTableKey
		ColumnInfo tmpColumn = null;
		for (String fixFieldKey : fixedFieldKeys) {
			tmpColumn = sourceDataTable.getMetaData().getColumnInfo(fixFieldKey);
			targetDataTable.addColumn(tmpColumn.deepClone()); //deepClone()-->克隆(复制出来)
		}
		// Leaf columns follow the fixed columns, added root by root in list order.
		for (DimensionItem<IPairItem, S, F> expandRoot : colRootDimensionItems) {
			this.calcTargetTableColumn(expandRoot, targetDataTable, sourceDataTable);
		}
		return targetDataTable;
	}

	private void calcTargetTableColumn(DimensionItem<IPairItem, S, F> expandRoot, DataTable targetDataTable, DataTable sourceDataTable) {
		S sourceField = expandRoot.getSourceField();
		List<DimensionItem<IPairItem, S, F>> allLeafs = expandRoot.getAllLeafs();//叶子对应目标字段名称

		// Every leaf column of one root takes the data type of that root's source field column.
		ColumnInfo expandSourceColumn = sourceDataTable.getMetaData().getColumnInfo(sourceField.getKey());
		for (DimensionItem<IPairItem, S, F> item : allLeafs) {
			String expandKey = item.getPathKey();//每个叶子节点对应为目标表中的一列，即为源表中字段的一次扩展
			//目标表中添加字段
			ColumnInfo columnInfo = new ColumnInfo(expandKey, expandSourceColumn.getDataType());
			targetDataTable.addColumn(columnInfo);
		}
	}

	/**
	 * Returns true at the first fixed field whose remembered value differs from the current row,
	 * using null-aware equality.
	 */
	private boolean isFixedValueChanged(HashMap<String, Object> fixedValues, DataTable dataTable) {
		for (Map.Entry<String, Object> entry : fixedValues.entrySet()) {
			String fixedFieldKey = entry.getKey();
			Object curFixedFieldValue = entry.getValue();
			Object nextFixedFieldValue = dataTable.getObject(fixedFieldKey);

			if (!this.isEqual(curFixedFieldValue, nextFixedFieldValue)) {
				return true;
			}
		}
		return false;
	}

	private void initFixedValues(HashMap<String, Object> fixedValues, List<String> fixedFieldKeys) {
		for (String fixedFieldKey : fixedFieldKeys) {
			fixedValues.put(fixedFieldKey, null);
		}
	}

	private void resetFixedValues(HashMap<String, Object> fixedValues, DataTable sourceDataTable) {
		//重新给固定非扩展字段，赋新值
		Object fixedValue = null;
		for (String fixedFieldKey : fixedValues.keySet()) {
			fixedValue = sourceDataTable.getObject(fixedFieldKey);//source
			fixedValues.put(fixedFieldKey, fixedValue);
		}
	}

	/**
	 * Joins String.valueOf of each value, each followed by "__"; the values 1001 and null give
	 * "1001__null__".
	 */
	private String getFixValuesKey(List<String> fixedFieldKeys, DataTable dataTable) {
		StringBuilder sb = new StringBuilder();
		Object fixedValue = null;
		for (String fixedFieldKey : fixedFieldKeys) {
			fixedValue = dataTable.getObject(fixedFieldKey);
			sb.append(fixedValue).append("__");
		}
		return sb.toString();
	}

	/**
	 * Null equals only null; otherwise the first object's equals decides, so an Integer 1 and a
	 * Long 1 are not equal.
	 */
	private boolean isEqual(Object obj1, Object obj2) {
		if (obj1 == null && obj2 == null) {
			return true;
		} else if (obj1 == null || obj2 == null) {
			return false;
		}
		return obj1.equals(obj2);
	}
}
