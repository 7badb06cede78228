package com.vellelia.yigo.entity;

import com.vellelia.myerp.common.rowset.BKRowSet;
import com.vellelia.myerp.dev.common.BillDocument;
import com.vellelia.myerp.dev.common.IDocument;
import com.vellelia.myerp.dev.mid.MidContext;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.document.io.DocumentIO;
import com.vellelia.yigo.mid.document.io.IOFactory;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.document.Document;
import com.vellelia.yigo.tools.document.DocumentUtil;

import java.util.Iterator;
import java.util.List;

/**
 * 单据实体：一张单据（数据对象的 Document），类名即数据对象的键。单据头字段按键读写，
 * 明细表的行以表实体给出（表实体的类名即表的键）。载入、保存经平台的单据读写（DocumentIO）。
 */
public abstract class AbstractBillEntity {
	public IDocument document;

	// 复制单据时不复制的系统列，保存时重新取值
	private static final String ID_COLUMNS = ",OID,SOID,POID,VERID,DVERID,";

	static <T extends AbstractBillEntity> T wrap(Class<T> cls, IDocument document) throws Throwable {
		T entity = cls.getDeclaredConstructor().newInstance();
		entity.document = document;
		return entity;
	}

	private static MetaDataObject dataObject(MidContext context, Class<?> cls) throws Throwable {
		MetaDataObject dataObject = context.getContext().getVE().getMetaFactory().getDataObject(cls.getSimpleName());
		if (dataObject == null) {
			throw new IllegalArgumentException("no data object " + cls.getSimpleName());
		}
		return dataObject;
	}

	// 数据对象的单据读写
	private static DocumentIO documentIO(MetaDataObject dataObject) {
		return IOFactory.getDocumentIO(dataObject);
	}

	/** 新单据 */
	public static <T extends AbstractBillEntity> T newBill(MidContext context, Class<T> cls) throws Throwable {
		return wrap(cls, new BillDocument(DocumentUtil.newDocument(dataObject(context, cls))));
	}

	/** 按单据ID载入，不存在时为 null */
	public static <T extends AbstractBillEntity> T load(MidContext context, Class<T> cls, int id) throws Throwable {
		MetaDataObject dataObject = dataObject(context, cls);
		Document doc = documentIO(dataObject).load(context.getContext(), dataObject, (long) id);
		DataTable head = doc == null ? null : doc.get(doc.getMetaDataObject().getMainTableKey());
		return head == null || head.size() == 0 ? null : wrap(cls, new BillDocument(doc));
	}

	/** 按代码（主表的 Code 列）载入，不存在时为 null */
	public static <T extends AbstractBillEntity> T loadByCode(MidContext context, Class<T> cls, String code) throws Throwable {
		MetaTable main = dataObject(context, cls).getMainTable();
		MetaColumn codeColumn = main.get("Code");
		String sql = "select " + main.getOIDColumn().getBindingDBColumnName() + " from " + main.getBindingDBTableName()
				+ " where " + (codeColumn == null ? "Code" : codeColumn.getBindingDBColumnName()) + "=?";
		DataTable rows = context.getContext().getDBManager().execPrepareQuery(sql, code);
		return rows.first() ? load(context, cls, TypeConvertor.toInteger(rows.getObject(0))) : null;
	}

	/**
	 * 按各表的条件载入：filters[i] 是第 i 张表（从1起，主表为1）的 where 条件，为 null 的表不载入。
	 * 主表载入而无行时为 null。
	 */
	public static <T extends AbstractBillEntity> T load(MidContext context, Class<T> cls, String[] filters) throws Throwable {
		MetaDataObject dataObject = dataObject(context, cls);
		BillDocument bill = new BillDocument(new Document(dataObject, -1L));
		for (int i = 1; i < filters.length; i++) {
			if (filters[i] == null) {
				continue;
			}
			MetaTable metaTable = bill.getMetaTable().getTable(i);
			DataTable table = context.getContext().getDBManager()
					.execQuery("select * from " + metaTable.getBindingDBTableName() + " where " + filters[i]);
			if (metaTable == dataObject.getMainTable() && table.size() == 0) {
				return null;
			}
			table.setKey(metaTable.getKey());
			bill.getDocument().add(metaTable.getKey(), table);
		}
		return wrap(cls, bill);
	}

	/** 保存单据 */
	public static void save(MidContext context, AbstractBillEntity entity) throws Throwable {
		saveDocument(context.getContext(), entity.document.getDocument());
	}

	/** 经数据对象的单据读写保存单据 */
	public static Document saveDocument(DefaultContext context, Document doc) throws Throwable {
		return documentIO(doc.getMetaDataObject()).save(context, null, doc);
	}

	/** 以单据为当前单据计算保存公式（公式完成保存） */
	public static void save(MidContext context, AbstractBillEntity entity, String formula) throws Throwable {
		Document doc = entity.document.getDocument();
		DefaultContext sub = new DefaultContext(context.getContext());
		sub.setDataObject(doc.getMetaDataObject());
		sub.setDocument(doc);
		sub.getMidParser().eval(0, formula);
	}

	/** 复制为新单据（不复制各表的ID列），复制后交 callback 修改 */
	@SuppressWarnings("unchecked")
	public static <T extends AbstractBillEntity> T cloneBill(T entity, IEntityCallback callback) throws Throwable {
		Document src = entity.document.getDocument();
		MetaDataObject dataObject = src.getMetaDataObject();
		Document doc = DocumentUtil.newDocument(dataObject);
		for (int t = 0; t < dataObject.getTableCollection().size(); t++) {
			MetaTable metaTable = dataObject.getTableCollection().get(t);
			DataTable from = src.get(metaTable.getKey());
			DataTable to = doc.get(metaTable.getKey());
			if (from == null || to == null) {
				continue;
			}
			for (int r = 0; r < from.size(); r++) {
				int row = metaTable.isHead() && to.size() > 0 ? 0 : DocumentUtil.newRow(metaTable, to);
				Iterator<MetaColumn> it = metaTable.iterator();
				while (it.hasNext()) {
					String key = it.next().getKey();
					int fromCol = BKRowSet.findColumn(from, key), toCol = BKRowSet.findColumn(to, key);
					if (fromCol >= 0 && toCol >= 0 && ID_COLUMNS.indexOf("," + key.toUpperCase() + ",") < 0) {
						to.setObject(row, toCol, from.getObject(r, fromCol));
					}
				}
			}
		}
		T copy = (T) wrap(entity.getClass(), new BillDocument(doc));
		callback.process(copy);
		return copy;
	}

	/** 第 tableIndex 张表（从1起）的行集 */
	public BKRowSet getRst(int tableIndex) throws Throwable {
		return document.getRst(tableIndex);
	}

	protected Object get(String key) throws Throwable {
		return document.getFieldValueByKey(key);
	}

	protected void set(String key, Object value) throws Throwable {
		document.setFieldValueByKey(key, value);
	}

	/** 明细表（表实体类名即表键）的各行 */
	protected <T extends AbstractTableEntity> List<T> rows(Class<T> cls) throws Throwable {
		return AbstractTableEntity.listOf(cls, document.getDocument().get(AbstractTableEntity.tableKey(cls)));
	}

	/** 在明细表末尾加一行 */
	protected <T extends AbstractTableEntity> T newRow(Class<T> cls) throws Throwable {
		String key = AbstractTableEntity.tableKey(cls);
		DataTable table = document.getDocument().get(key);
		int row = DocumentUtil.newRow(document.getDocument().getMetaDataObject().getMetaTable(key), table);
		return AbstractTableEntity.of(cls, table, row);
	}

	/** 删除明细表的一行 */
	protected void deleteRow(AbstractTableEntity row) {
		row.getTable().delete(row.getRowIndex());
	}
}
