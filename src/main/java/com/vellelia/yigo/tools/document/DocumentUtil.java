/*
 * Static helpers that build, reshape and reset Document objects from data-object metadata. Each
 * newDocument variant creates a document with OID -1 and one empty DataTable per metadata table,
 * and fills one default row through newRow in tables of mode 0. resolveData assembles a document
 * that prefers shadow tables, and calcSequence renumbers the Sequence column of list tables.
 * copyNew prepares a loaded document for copying in three steps. First it links child rows to
 * parent rows by POID, or deletes them. Then it resets the values the form does not copy to
 * defaults through initValue. Finally it marks every table and the document as new and clears the
 * shadows.
 */
package com.vellelia.yigo.tools.document;

import com.vellelia.yes.common.util.DBDataConvertor;
import com.vellelia.yes.common.util.StringUtil;
import com.vellelia.yigo.common.def.SystemField;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.dataobject.MetaDataSource;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.meta.dataobject.MetaTableCollection;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.meta.factory.MetaFactory;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.form.component.MetaComponent;
import com.vellelia.yigo.meta.form.component.grid.MetaGridCell;
import com.vellelia.yigo.struct.datatable.ColumnInfo;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.datatable.DataTableMetaData;
import com.vellelia.yigo.struct.document.Document;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Document的工具类
 */
public class DocumentUtil {
	
	private final static List<String> systemFields = new ArrayList<String>();
	
	static {
		systemFields.add("OID");
		systemFields.add("POID");
		systemFields.add("SOID");
		systemFields.add("DVERID");
		systemFields.add("VERID");
		systemFields.add("InstanceID");
	}
	
	/**
	 * 生成一个新的document
	 * @param formKey
	 * @return
	 * @throws Throwable
	 */
	@Deprecated
	public static Document newDocument(String formKey) throws Throwable {
		// Resolves the form through the global metadata factory; the overload below takes the
		// factory explicitly.
		IMetaFactory metaFactory = MetaFactory.getGlobalInstance();
		MetaForm metaForm = metaFactory.getMetaForm(formKey);
		MetaDataSource dataSource = metaForm.getDataSource();
		// A form without a data source yields null instead of a document.
		if(dataSource == null) {
			return null;
		}
		return newDocument(dataSource.getDataObject());
	}
	
	/**
	 * 使用指定的元数据工厂生成一个新的document
	 * @param formKey
	 * @param metaFactory
	 * @return
	 * @throws Throwable
	 */
	public static Document newDocument(String formKey, IMetaFactory metaFactory) throws Throwable {
		MetaForm metaForm = metaFactory.getMetaForm(formKey);
		MetaDataSource dataSource = metaForm.getDataSource();
		if(dataSource == null) {
			return null;
		}
		return newDocument(dataSource.getDataObject());
	}
	
	/**
	 * 生成一个新的document
	 * @param dataObject
	 * @return
	 * @throws Throwable
	 */
	public static Document newDocument(MetaDataObject dataObject) throws Throwable {
		Document document = new Document(dataObject, -1L);
		MetaTableCollection metaTableCollection = dataObject.getTableCollection();
		Iterator<MetaTable> it = metaTableCollection.iterator();
		MetaTable metaTable = null;
		while(it.hasNext()) {
			metaTable = it.next();
			DataTable table = DataTableUtil.newEmptyDataTable(metaTable);
			// 主表模式的数据表新增一行
			if (0 == metaTable.getTableMode()) {
				newRow(metaTable, table);
			}
			document.add(metaTable.getKey(), table);
		}
		return document;
	}
	
	/**
	 * 生成一个只包含指定数据表的新document
	 * @param dataObject
	 * @param tableKey
	 * @return
	 * @throws Throwable
	 */
	public static Document newDetailDocument(MetaDataObject dataObject, String tableKey) throws Throwable {
		Document document = new Document(dataObject, -1L);
		MetaTableCollection metaTableCollection = dataObject.getTableCollection();
		MetaTable metaTable = metaTableCollection.get(tableKey);
		DataTable table = DataTableUtil.newEmptyDataTable(metaTable);
		// Unlike newDocument, the row is added whatever the table mode is.
		newRow(metaTable, table);
		document.add(tableKey, table);
		return document;
	}
	
	/**
	 * 生成一个新的document，存在影子表时使用影子表的数据
	 * @param document
	 * @return
	 */
	public static Document resolveData(Document document) {
		MetaDataObject metaDataObject = document.getMetaDataObject();
		Long OID = document.getOID();
		
		Document newDoc = new Document(metaDataObject, OID);
		MetaTableCollection collection = metaDataObject.getTableCollection();
		Iterator<MetaTable> itCollection = collection.iterator();
		MetaTable metaTable = null;
		while(itCollection.hasNext()) {
			metaTable = itCollection.next();
			String key = metaTable.getKey();		
			DataTable table = document.get(key);
			DataTable shadowTable = document.getShadowTable(key);
			// A shadow table, when present, takes the place of the document's regular table under
			// the same key.
			if(shadowTable != null) {
				newDoc.add(key, shadowTable);
			} else {
				newDoc.add(key, table);
			}
		}
		
		return newDoc;
	}
	
	/**
	 * 在document中的一个table中新增一行
	 * @param metaTable
	 * @param table
	 * @return
	 * @throws Throwable
	 */
	public static int newRow(MetaTable metaTable, DataTable table) throws Throwable {
		// 先添加一行，并移动pos, 便于设置字段值
		int newIndex = table.append();
		Iterator<MetaColumn> itColumn = metaTable.iterator();
		MetaColumn metaColumn = null;
		String defaultValue = null;
		Object value = null;
		String key = null;
		while(itColumn.hasNext()) {
			metaColumn = itColumn.next();
			// 多语种字段不处理设置初始化值
			if (metaColumn.isSupportI18n()) continue;
			defaultValue = metaColumn.getDefaultValue();
			key = metaColumn.getKey();
			if(defaultValue != null) {			
				// An empty default sets "" for the three listed type codes and a converted 0 for
				// numeric types; other types are not set.
				if(defaultValue.isEmpty()) {
					// 指定的几种数据类型初始化为空串，其余的数字类型初始化为0
					if(metaColumn.getDataType() == 1002
							|| metaColumn.getDataType() == 1011
							|| metaColumn.getDataType() == 1012) {
						table.setObject(key, "");
					} else if(metaColumn.isNumeric()) {
						value = TypeConvertor.toDataType(metaColumn.getDataType(), 0);
						table.setObject(key, value);
					}
				} else {
					// A non-empty default is parsed as a constant of the column's data type.
					value = DBDataConvertor.toConstValue(metaColumn.getDataType(), defaultValue);
					table.setObject(key, value);
				}
			} else {
				// 默认值为空的数字字段，设置为0
				if(metaColumn.isNumeric()) {
					value = TypeConvertor.toDataType(metaColumn.getDataType(), 0);
					table.setObject(key, value);
				}
				
				//默认值为空时，只有字符串类型情况下为""
				else if(metaColumn.isString()){
					table.setObject(key, "");
				}
			}
		}
		
		return newIndex;
	}
	
	/**
	 * 计算sequence值
	 * @param document
	 */
	public static void calcSequence(Document document) {
		// 所有列表数据表重排Sequence
		MetaTable metaTable = null;
		Iterator<MetaTable> itMetaTable = document.getMetaDataObject().getTableCollection().iterator();
		while (itMetaTable.hasNext()) {
			metaTable = itMetaTable.next();
			// Only tables in mode 1 that contain a Sequence column are renumbered.
			if (metaTable.getTableMode() == 1 && metaTable.containsKey("Sequence")) {
				DataTable dataTable = document.get(metaTable.getKey());
				int curSeq = 0;
				Integer sequence = null;
				
				// 获取sequence所在列索引
				int seqIndex = dataTable.getMetaData().findColumnIndexByKey("Sequence");
				for (int i = 0; i < dataTable.size(); i++) {
					dataTable.setPos(i);
					// The cast assumes the Sequence column holds Integer values.
					sequence = (Integer) dataTable.getObject(seqIndex);
					// 当前sequence值为空或不大于上一个sequence值，则重排sequence
					if (sequence == null || sequence <= curSeq) {
						sequence = curSeq + 1;
						dataTable.setInt(seqIndex, sequence);
					}
					curSeq = sequence;
				}
			}
		}	
	}
	
	/**
	 * 按照元数据信息产生一个初始值
	 * @param metaColumn 字段
	 * @return
	 * @throws Throwable
	 */
	private static Object initValue(MetaColumn metaColumn) throws Throwable {
		Object value = null;
		String defaultValue = metaColumn.getDefaultValue();
		// Unlike newRow, a blank default counts as missing here. Numbers then fall back to 0 and
		// strings to "", and other types return null.
		if (!StringUtil.isBlankOrNull(defaultValue)) {
			value = DBDataConvertor.toConstValue(metaColumn.getDataType(), defaultValue);
		} else if (metaColumn.isNumeric()) {
			value = TypeConvertor.toDataType(metaColumn.getDataType(), 0);
		} else if (metaColumn.isString()) {
			value = "";
		}
		return value;
	}
	
	/**
	 * 根据表单的组件描述，清理document的值，按照MetaDataObject的默认值来设置，另外，
	 * 1、将每一个数据表设置为新
	 * 2、清理所有的shadowTable
	 * @param document
	 * @param metaForm
	 * @return 忽略更新的控件key
	 * @throws Throwable
	 */
	public static List<String> copyNew(Document document, MetaForm metaForm) throws Throwable {
		MetaDataObject metaDataObject = metaForm.getDataSource().getDataObject();
		MetaTableCollection metaTableCollection = metaDataObject.getTableCollection();
		Iterator<Map.Entry<String, MetaTable>> it = metaTableCollection.entryIterator();
		List<String> ignoreKeys = new ArrayList<String>();
		Map.Entry<String, MetaTable> entry = null;
		
		// 按主子表关系设置子表行的父行书签，删除找不到父行的子表行
		while (it.hasNext()) {
			entry = it.next();
			MetaTable metaTable = entry.getValue();
			DataTable table = document.get(metaTable.getKey());
			String parentKey = metaTable.getParentKey();

			// 在文档中找出主表的所有行，并按子表行的POID查找。
			if (!StringUtil.isBlankOrNull(parentKey)) {
				MetaComponent meta = metaForm.findComponentByTable(parentKey);
				// 父表组件不复制时，清空子表
				if (meta != null && !meta.isCopyNew()) {
					table.clear();
					table.setNew();
					continue;
				}

				DataTable parentTable = document.get(parentKey);
				Map<Long, Integer> bkmkMap = new HashMap<Long, Integer>();

				// 取出父表的所有OID和行号
				parentTable.beforeFirst();
				while (parentTable.next()) {
					bkmkMap.put(parentTable.getLong("OID"), parentTable.getBookmark());
				}

				// 遍历子表所有数据行，设置ParentBookmark
				table.afterLast();
				while (table.previous()) {
					// 只处理未设置父行书签的行
					if (table.getParentBookmark() == -1) {
						Integer parentBkmk = bkmkMap.get(table.getLong("POID"));
						// A child row with no matching parent row gets state 1 and is deleted. A
						// matched row records the parent's bookmark.
						if (parentBkmk == null || parentBkmk < 0) {
							table.setState(1);
							table.delete();
						} else {
							table.setParentBookmark(parentBkmk);
						}
					}
				}
			}
		}

		// 清理不需要复制的值
		it = metaTableCollection.entryIterator();
		while (it.hasNext()) {
			entry = it.next();
			MetaTable metaTable = entry.getValue();
			DataTable table = document.get(metaTable.getKey());
			DataTableMetaData metaData = table.getMetaData();

			if (metaTable.getTableMode() == 0) {
				// 主表则只有一行，清理不需要的值
				table.first();

				int size = metaData.getColumnCount();
				for (int i = 0; i < size; i++) {
					ColumnInfo info = metaData.getColumnInfo(i);
					String columnKey = info.getColumnKey();
					MetaComponent meta = metaForm.getComponentByDataBinding(table.getKey(), columnKey);
					// A bound component marked copy-new keeps its value and its key goes into
					// ignoreKeys; any other bound column is reset to its initial value.
					if (meta != null) {
						if (meta.isCopyNew()) {
							ignoreKeys.add(meta.getKey());
						} else {
							table.setObject(columnKey, initValue(metaTable.get(columnKey)));
						}
					}

					// System fields are reset even when a copy-new component is bound to them.
					if (SystemField.isSystemField(columnKey)) {
						table.setObject(columnKey, initValue(metaTable.get(columnKey)));
					}
				}
			} else {
				// 子表需要通过META来判断是否要清理
				MetaComponent meta = metaForm.findComponentByTable(metaTable.getKey());
				// Only components of control type 217 are handled. Child tables without such a
				// component keep their rows and are only marked new.
				if (meta != null && meta.getControlType() == 217) {
					if (meta.isCopyNew()) {
						int size = metaData.getColumnCount();
						for (int i = 0; i < size; i++) {
							ColumnInfo info = metaData.getColumnInfo(i);
							String columnKey = info.getColumnKey();
							MetaGridCell metaCell = metaForm.getCellByDataBinding(table.getKey(), columnKey);
							if (metaCell != null) {
								// Cells that are not copy-new are reset in every row, and the keys
								// of copy-new cells are collected.
								if (!meta.isCopyNew() || !metaCell.isCopyNew()) {
									table.beforeFirst();
									while (table.next()) {
										table.setObject(columnKey, initValue(metaTable.get(columnKey)));
									}
								} else {
									ignoreKeys.add(metaCell.getKey());
								}
							}

							if (SystemField.isSystemField(columnKey)) {
								table.beforeFirst();
								while (table.next()) {
									table.setObject(columnKey, initValue(metaTable.get(columnKey)));
								}
							}
						}
					} else {
						// A grid that does not copy loses all its rows.
						table.clear();
					}
				}
			}

			// 所有的case都需要处理的逻辑
			table.setNew();
		}

		// After the tables, the document itself is marked new and its shadow tables are dropped,
		// so resolveData would no longer substitute them.
		document.setNew();
		document.clearAllShadow();
		return ignoreKeys;
	}
}
