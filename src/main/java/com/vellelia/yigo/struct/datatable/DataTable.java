/*
 * Keeps an in-memory table of typed rows with a movable cursor, used for filtering, sorting,
 * editing and serializing records. allDataList holds every row, including rows marked deleted.
 * viewDataList is the visible subset in display order, and bookmarkMap maps each visible row's
 * bookmark to its view index. Every index-based accessor, and every cursor overload through pos,
 * works on the view. filter() and sort() rebuild the view from allDataList. insert, delete and
 * their variants patch the view, the bookmark map, the sequence numbers and the lazily built
 * Indexes cache in place, so these structures must always change together.
 */
package com.vellelia.yigo.struct.datatable;

import com.vellelia.yes.common.json.SerializationException;
import com.vellelia.yes.struct.abstractdatatable.IDataTable;
import com.vellelia.yes.struct.abstractdatatable.SortCriteria;
import com.vellelia.yes.struct.datatable.Row;
import com.vellelia.yes.struct.datatable.filter.FilterEval;
import com.vellelia.yes.struct.datatable.filter.FormulaFilter;
import com.vellelia.yes.struct.datatable.json.AllDataRowsImpl;
import com.vellelia.yes.struct.datatype.DataTypeAction;
import com.vellelia.yes.struct.document.IJSONHandler;
import com.vellelia.yigo.common.json.JSONSerializable;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.struct.exception.StructException;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataTable implements IDataTable<Row>, Externalizable, Comparator<Row>, JSONSerializable, IJSONHandler {
	
	/**
	 * Row indexes passed to accessors, and the cursor pos, always refer to positions in this list,
	 * never in allDataList.
	 */
	protected ArrayList<Row> viewDataList; // all datarows + filter + isDeleted
	
	/**
	 * insert() appends new rows here at the end whatever their view position, and sort() reorders
	 * this list in place, so its order can differ from the view's.
	 */
	private ArrayList<Row> allDataList; // all datarows
	
	/**
	 * Only visible rows have entries. Any change that shifts view positions must rewrite the
	 * entries from the first shifted index onward, or getRowIndexByBookmark and setBookmark return
	 * stale indexes.
	 */
	private HashMap<Integer, Integer> bookmarkMap; // viewDataList的记录书签和行index的对应:bookmark-rowindex
	
	protected DataTableMetaData metaData; // MetaData信息
	
	/**
	 * A null filter, or one whose needCheck() is false, means the view is limited only by the
	 * deleted-row rule.
	 */
	private FilterEval filterEval; // DataTable filter对象
	
	/**
	 * When false, rows with isDeleted() stay only in allDataList and are left out of the view.
	 */
	private boolean showDeleted; // 缺省为不显示已删除记录
	
	/**
	 * setPos enforces the range -1..size(), but the cursor movers and the row editing methods
	 * assign pos directly.
	 */
	private int pos; // 框架操作记录指针 引擎约定为 -1: beforeFirst, 0:first , n:nth, size-1:last, size:afterLast
	
	/**
	 * A null or empty array makes sort() rebuild the view in storage order without comparing rows.
	 */
	private SortCriteria[] vCriteria; // 排序规则
	
	/**
	 * The next bookmark to hand out; applyNewBookMark returns it and then increments it, so
	 * bookmarks run 0, 1, 2 and so on.
	 */
	private int bookmarkSeed; // 书签种子
	
	/**
	 * A key ending in "_NODB" turns off length checks; the key also appears in length errors and
	 * in JSON output.
	 */
	private String key; // 当前DT对应的key
	
	/**
	 * When set, next(boolean) and isLast(boolean) ask this provider instead of the local cursor,
	 * and close() closes it.
	 */
	private ICacheProvider cache;
	
	/**
	 * Starts with no rows, no filter or sort, the cursor before the first row, and an empty
	 * metadata object.
	 */
	public DataTable() {
		super();
		viewDataList = new ArrayList<Row>();
		allDataList = new ArrayList<Row>();
		bookmarkMap = new HashMap<Integer, Integer>();
		showDeleted = false;
		pos = -1;
		vCriteria = null;
		filterEval = null;
		bookmarkSeed = 0;
		key = "";
		metaData = new DataTableMetaData();
		cache = null;
	}
	
	public DataTable(DataTableMetaData meta) {
		// The given metadata object is kept by reference, not copied, so column changes made
		// through either reference are shared.
		this();
		metaData = meta;
	}
	
	/**
	 * 增加一列
	 * @param column 列meta信息
	 * @return 列的index
	 * @throws StructException 重复时抛异常
	 */
	public int addColumn(ColumnInfo column) throws StructException {
		// The new column's index is taken as the last position, which matches metaData.addColumn
		// appending the column at the end. Adding a "Sequence" column renumbers from row 0, but
		// only when sequence maintenance is on.
		metaData.addColumn(column);
		int index = metaData.getColumnCount() - 1;
		doColumnDataChange(index, true);
		if ("Sequence".equals(column.getColumnKey())) {
			updateSequenceNumbers(0);
		}
		return index;
	}
	
	/**
	 * 在指定index上增加一列
	 * @param columnIndex
	 * @param column
	 * @return 列的index
	 * @throws StructException 重复时抛异常
	 */
	public int addColumn(int columnIndex, ColumnInfo column) throws StructException {
		// The caller's index is returned unchanged, and is not checked here against the column
		// count.
		metaData.addColumn(columnIndex, column);
		doColumnDataChange(columnIndex, true);
		if ("Sequence".equals(column.getColumnKey())) {
			updateSequenceNumbers(0);
		}
		return columnIndex;
	}
	
	/**
	 * 删除一列
	 * @param columnKey 列的key
	 * @throws StructException 列不存在时抛异常
	 */
	public void removeColumn(String columnKey) throws StructException {
		// The index is looked up before removal, because the key no longer resolves once the
		// column is gone.
		int col = metaData.findColumnIndexByKey(columnKey);
		metaData.removeColumn(columnKey);
		doColumnDataChange(col, false);
	}
	
	/**
	 * 列结构出现更改时的回调，目前不做处理。
	 * @param index
	 * @param add
	 */
	private final void doColumnDataChange(int index, boolean add) {
	}
	
	public DataTableMetaData getMetaData() {
		return metaData;
	}
	
	/**
	 * 设置filter过滤条件
	 * 
	 * @param sFilter
	 * @throws Throwable
	 */
	public void setFilter(String sFilter) throws Throwable {
		// An existing FormulaFilter only gets a new expression, while any other FilterEval is
		// replaced. The view is not rebuilt until filter() runs.
		if (filterEval instanceof FormulaFilter) {
			((FormulaFilter) filterEval).setFilter(sFilter);
		} else {
			filterEval = new FormulaFilter(sFilter);
		}
	}
	
	/**
	 * 设置filterEval过滤条件
	 * 
	 * @param filterEval
	 */
	public void setFilterEval(FilterEval filterEval) {
		// Only stores the filter. Call filter() to apply it to the view.
		this.filterEval = filterEval;
	}
	
	/**
	 * @return 返回DataTable上的filter表达式
	 * @see clearFilter方法。
	 */
	public String getFilter() {
		// Returns null when no filter is set, and also when the filter is a FilterEval other than
		// a FormulaFilter.
		if (filterEval instanceof FormulaFilter) {
			return ((FormulaFilter) filterEval).getFilter();
		}
		return null;
	}
	
	
	/**
	 * 根据当前DT上的filter表达式，对allDataList进行过滤。
	 * 
	 * @throws Throwable
	 * @see filter(String)方法。
	 * @see filter(filterEval)方法。
	 */
	public void filter() throws Throwable {
		// Without an active filter, a single pass over allDataList rebuilds the view and the
		// bookmark map together, skipping deleted rows unless showDeleted is set.
		if (filterEval == null || !filterEval.needCheck()) {
			viewDataList.clear();
			bookmarkMap.clear();
			for (Row r : allDataList) {
				if (!showDeleted && r.isDeleted()) {
					continue;
				}
				viewDataList.add(r);
				bookmarkMap.put(r.getBookmark(), viewDataList.size() - 1);
			}
		} else {
			// With an active filter, the view first gets every row allowed by the deleted rule.
			// The cursor then walks it, and the rows that fail filterCheck are removed afterwards.
			filterEval.init(this); // 在循环外面init，与当前记录无关
			viewDataList.clear();
			// 先将showDeleted情况的数据，放入viewDataList
			for (Row r : allDataList) {
				if (!showDeleted && r.isDeleted()) { // 已删除
					continue;
				}
				viewDataList.add(r);
			}
			// 找到不满足的项
			ArrayList<Integer> removeList = new ArrayList<Integer>();
			beforeFirst(); // 遍历viewDataList，用filterEval.filterCheck判定哪些是不满足条件的数据
			while (next()) {
				// Each failing index is inserted at the front of removeList, so the list ends up
				// in descending order. For example, failures at 1 and 3 give [3, 1]; removing 3
				// first keeps index 1 pointing at the right row.
				if (!filterEval.filterCheck(getRowByIndex(pos))) {
					// 倒序放入removeList，便于后面循环删除
					removeList.add(0, pos);
				}
			}
			// 进行删除
			for (int i : removeList) {
				// The loop variable is a primitive int, so remove(int) removes by position. An
				// Integer would select remove(Object) and remove nothing.
				viewDataList.remove(i);
			}
			
			// 重新获取所有的bookmark到index的关联，因为有的行被过滤或排除了。
			bookmarkMap.clear();
			beforeFirst();
			while (next()) {
				bookmarkMap.put(getBookmark(), pos);
			}
			beforeFirst();
		}
		// Sequence numbers follow the new view order, and the cursor always ends before the first
		// row.
		updateSequenceNumbers(0);
		pos = -1;
	}
	
	/**
	 * 根据表达式对allDataList进行过滤。
	 * 
	 * @param sFilter
	 * @return 满足过滤条件的行的书签列表。
	 * @throws Throwable
	 * @see filter(FilterEval)方法。
	 */
	public ArrayList<Integer> filter(String sFilter) throws Throwable {
		// Unlike filter(), this leaves the view untouched and only reports matches. It does store
		// the filter, so a later filter() call applies it.
		if (filterEval instanceof FormulaFilter) {
			((FormulaFilter) filterEval).setFilter(sFilter);
		} else {
			filterEval = new FormulaFilter(sFilter);
		}
		return getfilterRet();
	}
	
	/**
	 * 根据filter对allDataList进行过滤。
	 * 
	 * @param filterEval
	 * @return 满足过滤条件的行的书签列表。
	 * @throws Throwable
	 * @see filter(String)方法。
	 */
	public ArrayList<Integer> filter(FilterEval filterEval) throws Throwable {
		this.filterEval = filterEval;
		return getfilterRet();
	}
	
	/**
	 * Walks allDataList, so bookmarks come in storage order rather than view order. Deleted rows
	 * are excluded unless showDeleted is set, whatever the filter says.
	 */
	private ArrayList<Integer> getfilterRet() throws Throwable {
		ArrayList<Integer> bkList = new ArrayList<Integer>();
		if (filterEval == null || !filterEval.needCheck()) { // 无过滤条件
			for (Row r : allDataList) {
				if (!showDeleted && r.isDeleted()) { // 已删除
					continue;
				}
				bkList.add(r.getBookmark());
			}
			return bkList;
		} else {
			filterEval.init(this); // 在循环外面init，与当前记录无关
			for (Row r : allDataList) {
				if (!showDeleted && r.isDeleted()) { // 已删除
					continue;
				}
				if (filterEval.filterCheck(r)) {
					bkList.add(r.getBookmark());
				}
			}
			return bkList;
		}
	}
	
	/**
	 * 据单个列设置排序。
	 * 
	 * @param columnKey
	 * @param ascending
	 * @throws StructException
	 * @see setSort(SortCriteria[])方法。
	 */
	public void setSort(String columnKey, boolean ascending) throws StructException {
		// The criteria are stored before the column's sortCheck runs, so a check that throws
		// leaves them in place. Calling sort() afterwards still uses them.
		vCriteria = new SortCriteria[] { new SortCriteria(columnKey, ascending) };
		metaData.getColumnInfo(columnKey).getDataTypeAction().sortCheck();
	}
	
	/**
	 * 根据列集设置排序规则，并检查各排序列的数据类型。
	 * 
	 * @param aryCriteria
	 * @throws StructException
	 * @see clearCriteria()方法。
	 * @see setSort(String, boolean)方法。
	 */
	public void setSort(SortCriteria[] aryCriteria) throws StructException {
		// Passing null clears the sort, like clearCriteria(). Each named column's type must pass
		// sortCheck.
		this.vCriteria = aryCriteria;
		if (aryCriteria == null) {
			return;
		}
		for (SortCriteria s : aryCriteria) {
			String key = s.getColumnKey();
			metaData.getColumnInfo(key).getDataTypeAction().sortCheck();
		}
	}
	
	public SortCriteria[] getSortCriteria() {
		return vCriteria;
	}
	
	/**
	 * 清除排序规则。
	 * 
	 * @see setSort(String, boolean)方法。
	 * @see setSort(SortCriteria[])方法。
	 */
	public void clearCriteria() {
		this.vCriteria = null;
	}
	
	/**
	 * 对allDataList进行排序。
	 * 
	 * @throws Throwable
	 * @see sort(Comparator<Row>)方法。
	 */
	public void sort() throws Throwable {
		// Sorts with this table's own compare(), which follows vCriteria.
		sort(this);
	}
	
	/**
	 * 对allDataList进行排序。
	 * 
	 * @param comparator
	 * @throws Throwable
	 * @see sort()方法。
	 */
	public void sort(Comparator<? super Row> comparator) throws Throwable {
		// With no criteria, rows are not compared and the passed comparator is ignored. The view
		// is rebuilt from allDataList in its current order through filter().
		if (vCriteria == null || vCriteria.length == 0) {
			viewDataList.clear();
			viewDataList.addAll(allDataList);
			filter();
		} else {
			// Sorting allDataList itself makes the new order permanent, so later rebuilds by
			// filter() keep it.
			Collections.sort(allDataList, comparator);
			
			viewDataList.clear();
			bookmarkMap.clear();
			for (Row r : allDataList) {
				if (!showDeleted && r.isDeleted()) { // 已删除
					continue;
				}
				viewDataList.add(r);
				bookmarkMap.put(r.getBookmark(), viewDataList.size() - 1);
			}
			// An active filter triggers filter(), which rebuilds the view again from the sorted
			// rows, dropping the rows that fail the filter.
			if (filterEval != null && filterEval.needCheck()) {
				filter();
			}
		}
		updateSequenceNumbers(0);
		pos = -1;
	}
	
	/**
	 * 设置DataTable是否显示已删除的记录。
	 * 
	 * @param showDeleted
	 *            true代表显示，false代表不显示。
	 * @throws Throwable
	 * @see setShowDeletedFlag(boolean)方法。
	 */
	public void setShowDeleted(boolean showDeleted) throws Throwable {
		// Hiding deleted rows always rebuilds the view. Showing them rebuilds only when the view
		// has fewer rows than allDataList. For example, with 5 rows, all visible and none deleted,
		// turning showDeleted on skips the rebuild.
		if (showDeleted != this.showDeleted) {
			this.showDeleted = showDeleted;
			if (!showDeleted || viewDataList.size() != allDataList.size()) {
				filter();
			}
		}
	}
	
	/**
	 * 只设置标志，使用者需要调用filter方法重新构造viewDataList。
	 * 
	 * @see setShowDeleted(boolean)方法。
	 * @param showDeleted
	 */
	@Deprecated
	public void setShowDeletedFlag(boolean showDeleted) {
		this.showDeleted = showDeleted;
	}
	
	/**
	 * 清除Filter过滤条件。
	 * 
	 * @throws Throwable
	 * @see setFilter(String)方法。
	 * @see getFilter()方法。
	 */
	public void clearFilter() throws Throwable {
		setFilterEval(null);
		filter();
	}
	
	/**
	 * Writes the metadata, the view row count, then each view row. Rows hidden by the filter or by
	 * the deleted rule are not written. readExternal must read these items in the same order.
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		metaData.writeExternal(out);
		int size = viewDataList.size();
		out.writeInt(size);
		for (Row r : viewDataList) {
			r.writeExternal(out);
		}
	}
	
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Reads in the order writeExternal wrote, adding each row to both lists, so the restored
		// view holds every stored row.
		metaData = new DataTableMetaData();
		metaData.readExternal(in);
		int size = in.readInt();
		for (int i = 1; i <= size; i++) {
			Row r = new Row(in);
			allDataList.add(r);
			viewDataList.add(r);
		}
	}
	
	/**
	 * Copies only visible rows, so rows hidden by the filter or the deleted rule are left out. The
	 * clone has no filter or sort, and its cursor is before the first row. The bookmark seed is
	 * copied, so new rows in the clone get bookmarks after the copied ones.
	 */
	public DataTable deepClone() {
		DataTable clone = new DataTable();
		
		clone.setKey(this.key);
		clone.bookmarkSeed = this.bookmarkSeed;
		clone.metaData = this.metaData.deepClone();
		for (Row r : viewDataList) {
			// Each copy is bound to the clone rather than to this table.
			Row rc = r.deepClone(clone);
			clone.allDataList.add(rc);
			clone.viewDataList.add(rc);
			clone.bookmarkMap.put(rc.getBookmark(), clone.viewDataList.size() - 1);
		}
		return clone;
	}
	
	/**
	 * 设置内部行指针。
	 * 
	 * @param pos
	 *            pos取值范围-1 <= pos <= size()
	 * @throws StructException
	 * @see getPos()方法。
	 */
	public void setPos(int pos) throws StructException {
		// pos = -1: beforeFirst, pos = size(): afterLast
		if (pos < -1 || pos > viewDataList.size()) {
			// pos equal to size() is allowed; it is the after-last position.
			throw new StructException(1, "position: " + pos + ", Size: " + viewDataList.size());
		}
		this.pos = pos;
	}
	
	/**
	 * 获取内部行指向。
	 * 
	 * @return
	 * @see setPos(int)方法。
	 */
	public int getPos() {
		return pos;
	}
	
	/**
	 * 将记录指针移到第一行之前。
	 */
	public void beforeFirst() {

		pos = -1;
	}
	
	/**
	 * 将记录指针移到最后一行之后。
	 */
	public void afterLast() {
		// The after-last position equals the view size, which matches how isAfterLast() tests for
		// it.
		pos = viewDataList.size();
	}
	
	/**
	 * 记录指针向下移动一格，返回移动后是否指向有效行。
	 * 
	 * @return
	 */
	public boolean next() {
		// From the after-last position the cursor stays put and returns false. From the last row
		// it moves to size() and also returns false. For example, with 2 rows and pos 1, pos
		// becomes 2 and the result is false. This makes beforeFirst() followed by while(next())
		// visit each view row once.
		if (isAfterLast()) {
			return false;
		}
		pos++;
		return !isAfterLast();
	}
	
	public boolean next(boolean fetch) {
		// With a cache the provider decides and moves the cursor. Without one this is the same as
		// next().
		if (cache != null) {
			return cache.next(this);
		}
		return this.next();
	}
	
	/**
	 * 记录指针向上移动一格，返回移动后是否指向有效行。 
	 * 
	 */
	public boolean previous() {
		// Mirrors next(): from the first row the cursor moves to -1 and the result is false.
		if (isBeforeFirst()) {
			return false;
		}
		pos--;
		return !isBeforeFirst();
	}
	
	public boolean first() {
		// On an empty view the cursor is left where it was.
		if (viewDataList.size() == 0) {
			return false;
		}
		pos = 0;
		return true;
	}
	
	public boolean last() {
		if (viewDataList.size() == 0) {
			return false;
		}
		pos = viewDataList.size() - 1;
		return true;
	}
	
	/**
	 * 获取viewDataList的大小。
	 * 
	 * @return
	 */
	public int size() {
		return viewDataList.size();
	}
	
	public boolean isEmpty() {
		return viewDataList.isEmpty();
	}
	
	public boolean isBeforeFirst() {
		if (pos == -1) {
			return true;
		}
		return false;
	}
	
	public boolean isAfterLast() {
		if (pos == viewDataList.size()) {
			return true;
		}
		return false;
	}
	
	public boolean isFirst() {
		if (!viewDataList.isEmpty() && pos == 0) {
			return true;
		}
		return false;
	}
	
	public boolean isLast() {
		if (!viewDataList.isEmpty() && pos == viewDataList.size() - 1) {
			return true;
		}
		return false;
	}
	
	public boolean isLast(boolean fetch) {
		if (cache != null) {
			return cache.isLast();
		}
		return this.isLast();
	}
	
	public boolean isValid() {
		// True only when the cursor is on a real row, 0..size()-1. The cursor overloads of the
		// accessors fail with IndexOutOfBoundsException from the list when pos is -1 or size().
		if (!viewDataList.isEmpty() && pos >= 0 && pos < viewDataList.size()) {
			return true;
		}
		return false;
	}
	
	public Object getOriginalObject(int rowIndex, int columnIndex) {
		return viewDataList.get(rowIndex).getOriginalObject(columnIndex);
	}
	
	public Object getOriginalObject(int rowIndex, String columnKey) throws StructException {
		int col = metaData.findColumnIndexByKey(columnKey, true);
		return this.getOriginalObject(rowIndex, col);
	}
	
	public Object getOriginalObject(int columnIndex) {
		// Uses the cursor row, like every accessor overload that takes no row index.
		return getOriginalObject(pos, columnIndex);
	}
	
	public Object getOriginalObject(String columnKey) throws StructException {
		int col = metaData.findColumnIndexByKey(columnKey, true);
		return this.getOriginalObject(pos, col);
	}
	
	public Object getObject(int rowIndex, int columnIndex) {
		return viewDataList.get(rowIndex).getObject(columnIndex);
	}
	
	public void setObject(int rowIndex, int columnIndex, Object value) {
		// The length check runs before the write, so a value that is too long throws
		// StructException and leaves the row unchanged.
		checkLength(columnIndex, value);
		viewDataList.get(rowIndex).setObject(columnIndex, value);
	}
	
	public void setInfinity(int rowIndex, int columnIndex){
		// Writes the string "Infinity" directly and skips the length check.
		viewDataList.get(rowIndex).setObject(columnIndex, "Infinity");
	}
	
	public void setObject(int rowIndex, int columnIndex, Object value, boolean changeState) {
		checkLength(columnIndex, value);
		viewDataList.get(rowIndex).setObject(columnIndex, value, changeState);
	}
	
	public void setCheckLength(boolean checkLength) {
		// Length checking is off by default.
		this.checkLength = checkLength;
	}
	
	private boolean checkLength = false;

	/**
	 * Built lazily by fastFilter or fastDistinctValues, then kept current by insert, delete,
	 * forceRemove, deleteRows, deleteAll, recoverRow and updateIndexRowByBookmark. clear()
	 * discards it.
	 */
	private Indexes indexes;
	
	/**
	 * Skips the check when checking is off, when the table key or the column key ends in "_NODB"
	 * (or the column key ends in "_NODBItemKey"), when the column is not type 1002, when the value
	 * is null, or when the column's own flag is off. Otherwise it compares the character count of
	 * value.toString() with the column length. For example, with length 10, an 11-character value
	 * throws error 8 carrying the table key, column key, limit, value and actual length.
	 */
	private void checkLength(int columnIndex, Object value) {
		if (!checkLength)
			return;
		if (key != null && key.endsWith("_NODB"))
			return;
		
		ColumnInfo columnInfo = metaData.getColumnInfo(columnIndex);
		// 1002: 字符串类型
		if (columnInfo.getDataType() == 1002 && value != null) {
			
			//检查isCheckLen，如果为false，则不检查
			if (!columnInfo.getCheckLength())
				return;
			
			String colKey = columnInfo.getColumnKey();
			if ((colKey.endsWith("_NODB"))
					|| (colKey.endsWith("_NODBItemKey"))) {	// 不操作数据库中的列不检查
				return;
			}
			long l1 = columnInfo.getLength();
			long l2 = value.toString().length();
			if (l1 < l2) {
				throw new StructException(8, StructException.formatMessage(null,
						8, new Object[] { getKey(), columnInfo.getColumnKey(), l1, value, l2 }));
			}
		}
	}
	
	/**
	 * The key is resolved to an index first, and then the index overload reads the view row.
	 */
	public Object getObject(int rowIndex, String columnKey) throws StructException {
		int col = metaData.findColumnIndexByKey(columnKey, true);
		return this.getObject(rowIndex, col);
	}
	
	public Object impl_getObject(int rowIndex, String columnKey) throws StructException {
		int col = metaData.impl_findColumnIndexByKey(columnKey, true);
		return this.getObject(rowIndex, col);
	}
	
	public void setObject(int rowIndex, String columnKey, Object value) throws StructException {
		int col = metaData.findColumnIndexByKey(columnKey, true);
		this.setObject(rowIndex, col, value);
	}
	
	public Object getObject(int columnIndex) {
		return this.getObject(pos, columnIndex);
	}
	
	public void setObject(int columnIndex, Object value) {
		this.setObject(pos, columnIndex, value);
	}
	
	public Object getObject(String columnKey) throws StructException {
		int col = metaData.findColumnIndexByKey(columnKey, true);
		return this.getObject(pos, col);
	}
	
	public Object impl_getObject(String columnKey) throws StructException {
		int col = metaData.impl_findColumnIndexByKey(columnKey, true);
		return this.getObject(pos, col);
	}
	
	public void setObject(String columnKey, Object value) throws StructException {
		int col = metaData.findColumnIndexByKey(columnKey, true);
		this.setObject(pos, col, value);
	}
	
	public void setObject(String columnKey, Object value, boolean changeState) throws StructException {
		int col = metaData.findColumnIndexByKey(columnKey, true);
		this.setObject(pos, col, value, changeState);
	}
	
	public Integer getInt(int rowIndex, int columnIndex) {
		Object o = getObject(rowIndex, columnIndex);
		// Converts through TypeConvertor, so a stored value of another type can still come back as
		// an Integer.
		return TypeConvertor.toInteger(o);
	}
	
	public void setInt(int rowIndex, int columnIndex, Integer value) {
		this.setObject(rowIndex, columnIndex, value);
	}
	
	public Integer getInt(int rowIndex, String columnKey) throws StructException {
		int col = metaData.findColumnIndexByKey(columnKey, true);
		return this.getInt(rowIndex, col);
	}
	
	public void setInt(int rowIndex, String columnKey, Integer value) throws StructException {
		int col = metaData.findColumnIndexByKey(columnKey, true);
		this.setInt(rowIndex, col, value);
	}
	
	public Integer getInt(int columnIndex) {
		return this.getInt(pos, columnIndex);
	}
	
	public void setInt(int columnIndex, Integer value) {
		this.setObject(pos, columnIndex, value);
	}
	
	public Integer getInt(String columnKey) throws StructException {
		int col = metaData.findColumnIndexByKey(columnKey, true);
		return this.getInt(pos, col);
	}
	
	public void setInt(String columnKey, Integer value) throws StructException {
		int col = metaData.findColumnIndexByKey(columnKey, true);
		this.setInt(pos, col, value);
	}
	
	public String getString(int rowIndex, int columnIndex) {
		// A plain cast, so a stored non-String value throws ClassCastException. getInt, getLong,
		// getNumeric and getBoolean convert instead.
		return (String) this.getObject(rowIndex, columnIndex);
	}
	
	public void setString(int rowIndex, int columnIndex, String value) {
		this.setObject(rowIndex, columnIndex, value);
	}
	
	public String getString(int rowIndex, String columnKey) throws StructException {
		int col = metaData.findColumnIndexByKey(columnKey, true);
		return this.getString(rowIndex, col);
	}
	
	public void setString(int rowIndex, String columnKey, String value) throws StructException {
		int col = metaData.findColumnIndexByKey(columnKey, true);
		this.setString(rowIndex, col, value);
	}
	
	public String getString(int columnIndex) {
		return this.getString(pos, columnIndex);
	}
	
	public void setString(int columnIndex, String value) {
		this.setObject(pos, columnIndex, value);
	}
	
	public String getString(String columnKey) throws StructException {
		int col = metaData.findColumnIndexByKey(columnKey, true);
		return this.getString(pos, col);
	}
	
	public void setString(String columnKey, String value) throws StructException {
		int col = metaData.findColumnIndexByKey(columnKey, true);
		this.setString(pos, col, value);
	}
	
	public Date getDateTime(int rowIndex, int columnIndex) {
		// A plain cast like getString, so the stored value must already be a Date or null.
		return (Date) this.getObject(rowIndex, columnIndex);
	}
	
	public void setDateTime(int rowIndex, int columnIndex, Date value) {
		this.setObject(rowIndex, columnIndex, value);
	}
	
	public Date getDateTime(int rowIndex, String columnKey) throws StructException {
		int col = metaData.findColumnIndexByKey(columnKey, true);
		return this.getDateTime(rowIndex, col);
	}
	
	public void setDateTime(int rowIndex, String columnKey, Date value) throws StructException {
		int col = metaData.findColumnIndexByKey(columnKey, true);
		this.setDateTime(rowIndex, col, value);
	}
	
	public Date getDateTime(int columnIndex) {
		return this.getDateTime(pos, columnIndex);
	}
	
	public void setDateTime(int columnIndex, Date value) {
		this.setObject(pos, columnIndex, value);
	}
	
	public Date getDateTime(String columnKey) throws StructException {
		int col = metaData.findColumnIndexByKey(columnKey, true);
		return this.getDateTime(pos, col);
	}
	
	public void setDateTime(String columnKey, Date value) throws StructException {
		int col = metaData.findColumnIndexByKey(columnKey, true);
		this.setDateTime(pos, col, value);
	}
	
	public BigDecimal getNumeric(int rowIndex, int columnIndex) {
		return TypeConvertor.toBigDecimal(this.getObject(rowIndex, columnIndex));
	}
	
	public void setNumeric(int rowIndex, int columnIndex, BigDecimal value) {
		this.setObject(rowIndex, columnIndex, value);
	}
	
	public BigDecimal getNumeric(int rowIndex, String columnKey) throws StructException {
		int col = metaData.findColumnIndexByKey(columnKey, true);
		return this.getNumeric(rowIndex, col);
	}
	
	public void setNumeric(int rowIndex, String columnKey, BigDecimal value) throws StructException {
		int col = metaData.findColumnIndexByKey(columnKey, true);
		this.setNumeric(rowIndex, col, value);
	}
	
	public BigDecimal getNumeric(int columnIndex) {
		return this.getNumeric(pos, columnIndex);
	}
	
	public void setNumeric(int columnIndex, BigDecimal value) {
		this.setObject(pos, columnIndex, value);
	}
	
	public BigDecimal getNumeric(String columnKey) throws StructException {
		int col = metaData.findColumnIndexByKey(columnKey, true);
		return this.getNumeric(pos, col);
	}
	
	public void setNumeric(String columnKey, BigDecimal value) throws StructException {
		int col = metaData.findColumnIndexByKey(columnKey, true);
		this.setNumeric(pos, col, value);
	}
	
	public byte[] getBinary(int rowIndex, int columnIndex) {
		// A plain cast, so the stored value must already be a byte array or null.
		return (byte[]) this.getObject(rowIndex, columnIndex);
	}
	
	public void setBinary(int rowIndex, int columnIndex, byte[] value) {
		this.setObject(rowIndex, columnIndex, value);
	}
	
	public byte[] getBinary(int rowIndex, String columnKey) throws StructException {
		int col = metaData.findColumnIndexByKey(columnKey, true);
		return this.getBinary(rowIndex, col);
	}
	
	public void setBinary(int rowIndex, String columnKey, byte[] value) throws StructException {
		int col = metaData.findColumnIndexByKey(columnKey, true);
		this.setBinary(rowIndex, col, value);
	}
	
	public byte[] getBinary(int columnIndex) {
		return this.getBinary(pos, columnIndex);
	}
	
	public void setBinary(int columnIndex, byte[] value) {
		this.setBinary(pos, columnIndex, value);
	}
	
	public byte[] getBinary(String columnKey) throws StructException {
		int col = metaData.findColumnIndexByKey(columnKey, true);
		return this.getBinary(pos, col);
	}
	
	public void setBinary(String columnKey, byte[] value) throws StructException {
		int col = metaData.findColumnIndexByKey(columnKey, true);
		this.setBinary(pos, col, value);
	}
	
	public Long getLong(int rowIndex, int columnIndex) {
		Object o = getObject(rowIndex, columnIndex);
		return TypeConvertor.toLong(o);
	}
	
	public void setLong(int rowIndex, int columnIndex, Long value) {
		this.setObject(rowIndex, columnIndex, value);
	}
	
	public Long getLong(int rowIndex, String columnKey) throws StructException {
		int col = metaData.findColumnIndexByKey(columnKey, true);
		return this.getLong(rowIndex, col);
	}
	
	public void setLong(int rowIndex, String columnKey, Long value) throws StructException {
		int col = metaData.findColumnIndexByKey(columnKey, true);
		this.setLong(rowIndex, col, value);
	}
	
	public Long getLong(int columnIndex) {
		return this.getLong(pos, columnIndex);
	}
	
	public void setLong(int columnIndex, Long value) {
		this.setObject(pos, columnIndex, value);
	}
	
	public Long getLong(String columnKey) throws StructException {
		int col = metaData.findColumnIndexByKey(columnKey, true);
		return this.getLong(pos, col);
	}
	
	public void setLong(String columnKey, Long value) throws StructException {
		int col = metaData.findColumnIndexByKey(columnKey, true);
		this.setLong(pos, col, value);
	}
	
	public Boolean getBoolean(int rowIndex, int columnIndex) {
		return TypeConvertor.toBoolean(this.getObject(rowIndex, columnIndex));
	}
	
	public void setBoolean(int rowIndex, int columnIndex, Boolean value) {
		this.setObject(rowIndex, columnIndex, value);
	}
	
	public Boolean getBoolean(int rowIndex, String columnKey) throws StructException {
		int col = metaData.findColumnIndexByKey(columnKey, true);
		return this.getBoolean(rowIndex, col);
	}
	
	public void setBoolean(int rowIndex, String columnKey, Boolean value) throws StructException {
		int col = metaData.findColumnIndexByKey(columnKey, true);
		this.setBoolean(rowIndex, col, value);
	}
	
	public Boolean getBoolean(int columnIndex) {
		return this.getBoolean(pos, columnIndex);
	}
	
	public void setBoolean(int columnIndex, Boolean value) {
		this.setObject(pos, columnIndex, value);
	}
	
	public Boolean getBoolean(String columnKey) throws StructException {
		int col = metaData.findColumnIndexByKey(columnKey, true);
		return this.getBoolean(pos, col);
	}
	
	public void setBoolean(String columnKey, Boolean value) throws StructException {
		int col = metaData.findColumnIndexByKey(columnKey, true);
		this.setBoolean(pos, col, value);
	}
	
	/**
	 * 在当前rowIndex指针前插入一行，指针指向插入的行
	 * 
	 * @return
	 */
	public int insert(int rowIndex) {
		// The index is clamped into 0..size(). The new row is appended to allDataList but placed
		// at the index in the view, and the cursor moves to it.
		if (rowIndex < 0) {
			rowIndex = 0;
		} else if (rowIndex > viewDataList.size()) {
			rowIndex = viewDataList.size();
		}
		pos = rowIndex;
		Row r = new Row(this);
		allDataList.add(r);
		viewDataList.add(rowIndex, r);
		updateSequenceNumbers(rowIndex);
		// Every row after the insert point shifts one place right, so its map entry is rewritten.
		// For example, inserting at 1 in a 3-row view moves old rows 1 and 2 to 2 and 3.
		bookmarkMap.put(r.getBookmark(), rowIndex);
		if (rowIndex < viewDataList.size() - 1) {
			for (int i = rowIndex + 1; i < viewDataList.size(); i++) {
				bookmarkMap.put(viewDataList.get(i).getBookmark(), i);
			}
		}
		if (indexes != null) {
			indexes.insertBookmark(r.getBookmark());
		}
		return rowIndex;
	}
	
	/**
	 * Inserts at the cursor position. With the cursor at -1 the clamp puts the new row at the top,
	 * and from the after-last position it goes at the end.
	 */
	public int insert() {
		return insert(pos);
	}
	
	/**
	 * 在viewDataList的末尾append行
	 * @return
	 */
	public int append() {
		// Moving the cursor to size() first makes insert() place the row last.
		pos = viewDataList.size();
		return insert();
	}

	/**
	 * 删除行：新增行直接移除，其他行标记为删除，不显示已删除行时从视图中移除
	 * 
	 * @param rowIndex
	 */
	public void delete(int rowIndex) {
		// A new row is removed from both lists entirely. Any other row is marked deleted and stays
		// in allDataList; it leaves the view only when showDeleted is false. A cursor past the row
		// shifts down one place. A cursor on the row then points at the next row, or at the
		// after-last position if it was the last row.
		Row r = viewDataList.get(rowIndex);
		int oldSize = viewDataList.size();
		
		if (r.isNew()) {
			allDataList.remove(r);
			bookmarkMap.remove(r.getBookmark());
			viewDataList.remove(rowIndex);
			if (pos > rowIndex) {
				pos--;
			}
		} else {
			r.setDeleted();
			if (!showDeleted) {
				viewDataList.remove(rowIndex);
				bookmarkMap.remove(r.getBookmark());
				if (pos > rowIndex) {
					pos--;
				}
			}
		}
		// When the view shrank, every row from rowIndex on moved up one place. For example,
		// deleting row 1 of 4 maps old rows 2 and 3 to 1 and 2, and a cursor at 3 becomes 2.
		updateSequenceNumbers(rowIndex);
		int newSize = viewDataList.size();
		if (newSize != oldSize && rowIndex < newSize) {
			for (int i = rowIndex; i < newSize; i++) {
				bookmarkMap.put(viewDataList.get(i).getBookmark(), i);
			}
		}
		if (indexes != null) {
			indexes.deleteBookmark(r);
		}
	}

	/**
	 * delete from viewData/alldata/bookmarkmap, without Sequence update
	 * 
	 * @param rowIndex
	 */
	public void forceRemove(int rowIndex) {
		// Drops the row from both lists whether or not it is new, without a deleted mark and
		// without renumbering the sequence.
		Row r = viewDataList.get(rowIndex);
		boolean isDeleted = r.isDeleted();
		
		int oldSize = viewDataList.size();
		
		allDataList.remove(r);
		bookmarkMap.remove(r.getBookmark());
		viewDataList.remove(rowIndex);
		if (pos > rowIndex) {
			pos--;
		}
		
		int newSize = viewDataList.size();
		if (newSize != oldSize && rowIndex < newSize) {
			for (int i = rowIndex; i < newSize; i++) {
				bookmarkMap.put(viewDataList.get(i).getBookmark(), i);
			}
		}
		// A row already marked deleted is not passed to the index again, since delete() passed it
		// when marking it.
		if ((!isDeleted) && indexes != null) {
			indexes.deleteBookmark(r);
		}
	}
	
	/**
	 * 清除！！！show的数据，并且在allDataList中增加delete标志
	 */
	public void deleteAll() {
		// Only visible rows are affected. They are removed from allDataList, then the saved rows
		// are marked deleted and added back at its end, while new rows vanish. Rows hidden by the
		// filter stay as they were.
		pos = -1;
		allDataList.removeAll(viewDataList);
		for (Row row : viewDataList) {
			if (!row.isNew()) {
				row.setDeleted();
				allDataList.add(row);
			}
		}
		viewDataList.clear();
		bookmarkMap.clear();
		// With deleted rows shown, the view becomes the whole of allDataList, and the map is
		// rebuilt from it.
		if (showDeleted) {
			viewDataList.addAll(allDataList);
			for (int i = 0; i < viewDataList.size(); i++) {
				bookmarkMap.put(viewDataList.get(i).getBookmark(), i);
			}
		}
		if (indexes!=null){
			indexes.clear();
		}
	}
	
	/**
	 * 恢复已删除的行，并放到视图末尾
	 * @param row
	 * @throws Throwable 
	 */
	public void recoverRow(Row row) throws Throwable {
		// Accepts only a row marked deleted and throws RuntimeException otherwise. The recovered
		// row always goes to the end of the view, whatever its former position.
		if (row.isDeleted()) {
			row.setState(2);
		} else {
			throw new RuntimeException("DataTable.recoverRow()调用错误，请联系开发人员。");
		}
		viewDataList.add(row);	// 直接放到最后
		int rowIndex = viewDataList.size()-1;
		bookmarkMap.put(row.getBookmark(), rowIndex);
		if (indexes != null) {
			indexes.recoverBookmark(row);
		}
	}

	/**
	 * 更新所有Row的状态信息，并移除已删除的行
	 */
	public void batchUpdate() {
		batchUpdate(false);
	}
	
	/**
	 * 整理原始数据
	 */
	@Deprecated
	public void clearOriginalData() {
		for (Row r : allDataList) {
			r.resetOriginalData();
		}
	}
	
	/**
	 * 更新所有Row的状态信息，并移除已删除的行
	 * 
	 * @param reserveOrgData
	 *            更新状态信息后，是否保留原始数据
	 */
	@Deprecated
	public void batchUpdate(boolean reserveOrgData) {
		// Deleted rows are collected first and removed after the loop, since removing during
		// iteration would break the for-each. The list is created only when a deleted row exists,
		// and the map is rebuilt only in that case.
		ArrayList<Row> removeList = null;
		for (Row r : allDataList) {
			if (r.isDeleted()) {
				if (removeList == null) {
					removeList = new ArrayList<Row>();
				}
				removeList.add(r);
			} else {
				// Each remaining row has its state reset: setState(0) when reserveOrgData is true,
				// stateUpdate() otherwise.
				if (reserveOrgData) {
					r.setState(0);
				} else {
					r.stateUpdate();
				}
			}
		}
		if (removeList != null) {
			allDataList.removeAll(removeList);
			viewDataList.removeAll(removeList);
			bookmarkMap.clear();
			for (int i = 0; i < viewDataList.size(); i++) {
				bookmarkMap.put(viewDataList.get(i).getBookmark(), i);
			}
			removeList.clear();
		}
		// The cursor ends on the first row, or before the first row when the view is empty.
		if (this.size() > 0) {
			pos = 0;
		} else {
			pos = -1;
		}
	}
	
	public void delete() {
		delete(pos);
	}
	
	public int getState() {
		return getState(pos);
	}
	
	public void setState(int state) {
		viewDataList.get(pos).setState(state);
	}
	
	public int getState(int rowIndex) {
		return viewDataList.get(rowIndex).getState();
	}
	
	/**
	 * Applies the criteria in order, and the first non-zero result decides. A column key that no
	 * longer resolves is skipped. Descending criteria negate the column type's result. For
	 * example, with [A asc, B desc] and rows equal on A, a B value the type ranks higher comes
	 * first.
	 */
	@Override
	public int compare(Row o1, Row o2) {
		int ret;
		int index;
		for (SortCriteria s : vCriteria) {
			String key = s.getColumnKey();
			try {
				index = metaData.findColumnIndexByKey(key);
			} catch (StructException e) {
				continue;
			}
			ret = metaData.getColumnInfo(index).getDataTypeAction().compare(o1.getObject(index), o2.getObject(index));
			ret = s.isAscending() ? ret : -ret;
			if (ret != 0) {
				return ret;
			}
		}
		return 0;
	}
	
	/**
	 * Post-increment: with a seed of 7 this returns 7 and leaves 8.
	 */
	public int applyNewBookMark() {
		return bookmarkSeed++;
	}
	
	public int getBookmark() {
		return viewDataList.get(pos).getBookmark();
	}
	
	public int getParentBookmark() {
		return viewDataList.get(pos).getParentBookmark();
	}
	
	public void setParentBookmark(int bookmark) {
		viewDataList.get(pos).setParentBookmark(bookmark);
	}
	
	public int getParentBookmark(int rowIndex) {
		return viewDataList.get(rowIndex).getParentBookmark();
	}
	
	public void setParentBookmark(int rowIndex, int bookmark) {
		viewDataList.get(rowIndex).setParentBookmark(bookmark);
	}
	
	public int getBookmark(int rowIndex) {
		return viewDataList.get(rowIndex).getBookmark();
	}
	
	public int getRowIndexByBookmark(int bkmk) {
		// Returns -1 for rows not in the view, whether they were filtered out, hidden as deleted
		// or removed.
		Integer index = bookmarkMap.get(bkmk);
		if (index == null) {
			return -1;
		}
		return index;
	}
	
	public void setBookmark(int bookmark) throws StructException {
		// Moves the cursor to the row with this bookmark, and throws when that row is not visible.
		Integer index = bookmarkMap.get(bookmark);
		if (index != null) {
			pos = index;
		} else {
			throw new StructException(1, "bookmark: " + bookmark + ", Size: " + viewDataList.size());
		}
	}
	
	public boolean isBookmarkExist(int bookmark) {
		return bookmarkMap.containsKey(bookmark);
	}
	
	public String getKey() {
		return key;
	}
	
	public void setKey(String key) {
		// Interning means a null key throws NullPointerException here.
		this.key = key.intern();
	}
	
	/**
	 * Writes only the header: bookmark seed, key, length-check flag and the columns in index
	 * order. Filter, sort, showDeleted and cursor are not included.
	 */
	public JSONObject toJSONWithNoData() throws SerializationException, JSONException {
		JSONObject jsonObj = new JSONObject();
		
		jsonObj.put("bookmark_seed", this.bookmarkSeed);
		jsonObj.put("key", this.key);
		jsonObj.put("checkLength", this.checkLength);
		
		JSONArray columnArray = new JSONArray();
		int size = metaData.getColumnCount();
		for (int i = 0; i < size; i++) {
			ColumnInfo column = metaData.getColumnInfo(i);
			columnArray.put(column.toJSON());
		}
		jsonObj.put("columns", columnArray);
		
		return jsonObj;
	}
	
	public JSONObject toJSON() throws Throwable {
		JSONObject jsonObj = toJSONWithNoData();
		
		JSONArray allDataRowArray = new JSONArray();
		
		// Do put Sequence here...
		int sequenceColumnIndex = this.getMetaData().findColumnIndexByKey("Sequence");
		// With an active filter, every stored row is written in storage order, including rows
		// hidden by the filter and deleted rows. Each row's Sequence is overwritten as 1..n
		// through the overload whose changeState argument is false.
		if (filterEval != null && filterEval.needCheck()) {
			for (int i = 0; i < allDataList.size(); i++) {
				Row row = allDataList.get(i);
				if (sequenceColumnIndex >= 0) {
					row.setObject(sequenceColumnIndex, i + 1, false);
				}
				allDataRowArray.put(row.toJSON());
			}
		} else {
			// Without an active filter, view rows are numbered by view position. Deleted rows
			// hidden from the view are then appended with their existing sequence values. For
			// example, view rows A, B and a hidden deleted C give A=1, B=2, then C unchanged.
			for (int i = 0; i < viewDataList.size(); i++) {
				Row row = viewDataList.get(i);
				if (sequenceColumnIndex >= 0) {
					row.setObject(sequenceColumnIndex, i + 1, false);
				}
				allDataRowArray.put(row.toJSON());
			}
			if (!showDeleted) {
				for (int i = 0; i < allDataList.size(); i++) {
					Row row = allDataList.get(i);
					if (row.isDeleted()) {
						allDataRowArray.put(row.toJSON());
					}
				}
			}
		}
		jsonObj.put("all_data_rows", allDataRowArray);
		
		return jsonObj;
	}
	
	public void fromJSON(JSONObject tableObj) throws SerializationException, JSONException {
		// Resets filter, sort, showDeleted, cursor, columns and rows before reading, so nothing
		// from the previous content survives. A missing checkLength attribute reads as false.
		filterEval = null;
		pos = -1;
		showDeleted = false;
		vCriteria = null;
		
		metaData.clear();
		allDataList.clear();
		viewDataList.clear();
		bookmarkMap.clear();
		
		bookmarkSeed = tableObj.getInt("bookmark_seed");
		key = tableObj.getString("key");
		this.checkLength = tableObj.optBoolean("checkLength", false);

		JSONArray columnArray = tableObj.getJSONArray("columns");
		for (int i = 0; i < columnArray.length(); i++) {
			JSONObject columnObj = columnArray.getJSONObject(i);
			ColumnInfo columnInfo = new ColumnInfo();
			columnInfo.fromJSON(columnObj);
			metaData.addColumn(columnInfo);
		}
		
		if (tableObj.isNull("all_data_rows") == false) {
			JSONArray allDataRowArray = tableObj.getJSONArray("all_data_rows");
			for (int rowIndex = 0; rowIndex < allDataRowArray.length(); rowIndex++) {
				JSONObject rowObj = allDataRowArray.getJSONObject(rowIndex);
				Row row = new Row(this, rowObj);
				allDataList.add(row);
				// 3: 已删除状态
				if (row.getState() != 3) {
					viewDataList.add(row);
					bookmarkMap.put(row.getBookmark(), viewDataList.size() - 1);
				}
			}
		}
		// When a Sequence column exists, both lists are reordered by its integer value and the map
		// is rebuilt to match. The serialized sequence therefore decides the row order rather than
		// the array order.
		if (metaData.constains("Sequence")) {
			Collections.sort(allDataList, new Comparator<Row>() {
				public int compare(Row o1, Row o2) {
					Integer sequence1 = TypeConvertor.toInteger(o1.getObject("Sequence"));
					Integer sequence2 = TypeConvertor.toInteger(o2.getObject("Sequence"));
					int result = sequence1.compareTo(sequence2);
					return result;
				}
			});
			Collections.sort(viewDataList, new Comparator<Row>() {
				public int compare(Row o1, Row o2) {
					Integer sequence1 = TypeConvertor.toInteger(o1.getObject("Sequence"));
					Integer sequence2 = TypeConvertor.toInteger(o2.getObject("Sequence"));
					int result = sequence1.compareTo(sequence2);
					return result;
				}
			});
			bookmarkMap.clear();
			for (int index = 0; index < viewDataList.size(); index++) {
				bookmarkMap.put(viewDataList.get(index).getBookmark(), index);
			}
		}

		// The cursor ends on the first row, or stays at -1 when there are no visible rows.
		this.first();
	}
	
	public boolean isShowDeleted() {
		return showDeleted;
	}
	
	/**
	 * Finds the first view row whose stored value equals the given value, testing equality with
	 * the stored value's equals(). A null stored value never matches. The cursor moves only when a
	 * match is found; otherwise -1 is returned and the cursor is left alone.
	 */
	public int findRow(String columnKey, Object value) {
		int columnIndex = metaData.findColumnIndexByKey(columnKey, true);
		int index = -1;
		Object tmpValue;
		int size = viewDataList.size();
		for (int i = 0; i < size; i++) {
			tmpValue = viewDataList.get(i).getObject(columnIndex);
			if (tmpValue != null && tmpValue.equals(value)) {
				index = i;
				setPos(index);
				break;
			}
		}
		return index;
	}
	
	public int findRow(int columnIndex, Object value) {
		int index = -1;
		Object tmpValue;
		int size = viewDataList.size();
		for (int i = 0; i < size; i++) {
			tmpValue = viewDataList.get(i).getObject(columnIndex);
			if (tmpValue != null && tmpValue.equals(value)) {
				index = i;
				setPos(index);
				break;
			}
		}
		return index;
	}
	
	/**
	 * Drops all rows, the filter, the sort and the index. Metadata, key, bookmark seed and
	 * showDeleted are kept.
	 */
	public void clear() {
		allDataList.clear();
		viewDataList.clear();
		bookmarkMap.clear();
		filterEval = null;
		vCriteria = null;
		pos = -1;
		if (indexes != null) {
			indexes.clear();
		}
		indexes = null;
	}
	
	@Override
	@Deprecated
	public Row getRowByIndex(int rowIndex) {
		return viewDataList.get(rowIndex);
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		appendString(sb, false);
		return sb.toString();
	}
	
	/**
	 * When enter is true, extra tabs indent the output for nesting inside a larger dump. Only view
	 * rows are listed.
	 */
	public void appendString(StringBuilder sb, boolean enter) {
		if (enter)
			sb.append("\t");
		sb.append("<Table key=\"").append(key).append("\"");
		sb.append(" showDeleted=\"").append(showDeleted).append("\"");
		sb.append(" filter=\"").append(filterEval).append("\"");
		sb.append(" curRowIndex=\"").append(pos).append("\"");
		sb.append(" vCriteria=\"").append(Arrays.toString(vCriteria)).append("\"");
		sb.append(" bookmarkSeed=\"").append(bookmarkSeed).append("\"");
		sb.append(">\n");
		for (Row r : viewDataList) {
			sb.append(enter ? "\t\t" : "\t");
			r.appendString(sb);
		}
		if (enter)
			sb.append("\t");
		sb.append("</Table>\n");
	}
	
	public String toShortString() {
		// An empty view gives an empty string even when columns exist.
		if (viewDataList.isEmpty()) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		DataTableMetaData md = this.getMetaData();
		// The column keys are joined with commas. Each row then follows after a semicolon, with
		// values rendered by their column type, for example "A,B;1,x;2,y".
		for (int i = 0; i < md.getColumnCount(); i++) {
			ColumnInfo ci = md.getColumnInfo(i);
			if (i != 0) {
				sb.append(",");
			}
			sb.append(ci.getColumnKey());
		}
		for (Row r : viewDataList) {
			sb.append(";");
			for (int i = 0; i < md.getColumnCount(); i++) {
				if (i != 0) {
					sb.append(",");
				}
				ColumnInfo ci = md.getColumnInfo(i);
				sb.append(ci.getDataTypeAction().toString(r.getDataList()[i]));
			}
		}
		return sb.toString();
	}
	
	public DataTable cloneEmpty() throws StructException {
		// Copies the key and the columns, but no rows. The bookmark seed starts again at 0.
		DataTable newObject = new DataTable();
		newObject.setKey(this.key);
		
		int columnCount = metaData.getColumnCount();
		for (int i = 0; i < columnCount; i++) {
			ColumnInfo info = metaData.getColumnInfo(i);
			newObject.addColumn(info);
		}
		return newObject;
	}
	
	// 将所有行置为新增状态，并重建视图
	public void setNew() {
		// The view becomes a straight copy of allDataList, deleted rows included and regardless of
		// showDeleted, so each map index equals the row's storage position. Every row gets
		// setState(1) and its original data removed.
		viewDataList.clear();
		bookmarkMap.clear();
		filterEval = null;
		vCriteria = null;
		pos = -1;
		
		viewDataList.addAll(allDataList);
		for (int i = 0; i < allDataList.size(); i++) {
			Row row = allDataList.get(i);
			bookmarkMap.put(row.getBookmark(), i);
			row.setState(1);
			row.removeOriginalData();
		}
	}
	
	public Object[] impl_getRow() {
		return viewDataList.get(pos).getDataList();
	}
	
	/**
	 * Used by streaming JSON parsing. "columns" is handed to the metadata, and "all_data_rows" to
	 * a handler given the live lists and bookmark map, which it fills directly. Any other token
	 * gets null.
	 */
	public IJSONHandler newHandler(String token) {
		if ("columns".equals(token)) {
			return this.metaData;
		} else if ("all_data_rows".equals(token)) {
			return new AllDataRowsImpl(this, this.viewDataList, this.allDataList, this.bookmarkMap);
		}
		return null;
	}
	
	public void putAttr(String name, String value) {
		if ("bookmark_seed".equals(name)) {
			// Integer.parseInt throws NumberFormatException for a non-numeric seed. The key is
			// stored without the interning that setKey does.
			bookmarkSeed = Integer.parseInt(value);
		} else if ("key".equals(name)) {
			key = value;
		}
	}
	
	public void endHandler() {
		// NOP
	}
	
	public void endChildHandler(IJSONHandler handler) {
		// NOP
	}
	
	public void impl_SetBookmarkSeed(int value) {
		bookmarkSeed = value;
	}
	
	public void setCache(ICacheProvider cache) {
		this.cache = cache;
	}
	
	public ICacheProvider getCache() {
		return this.cache;
	}
	
	public void close() {
		if (cache != null) {
			cache.close();
		}
	}
	
	public void updateIndexRowByBookmark(int bookmark) {
		// Does nothing until an index has been built by one of the fast methods.
		if (indexes != null) {
			indexes.updateBookmark(bookmark);
		}
	}
	
	// 缓存索引，快速查找第一行
	public int fastFindFirst(String[] filterColumns, Object[] filterValues) throws Throwable{
		// Returns the first entry of fastFilter's result, or -1 when the result is null or empty.
		int[] fastFilterResult = this.fastFilter(filterColumns, filterValues);
		return fastFilterResult != null && fastFilterResult.length != 0 ? fastFilterResult[0] : -1; 
	}
	
	// 缓存索引，快速查找
	public int[] fastFilter(String[] filterColumns, Object[] filterValues) throws Throwable {
		// The index is built on first use and kept afterwards, so later calls reuse it as long as
		// the row-changing methods keep it current.
		if (indexes == null) {
			indexes = new Indexes(this);
		}
		int [] result = indexes.getFilterRowIndexes(filterColumns, filterValues);
		return result;
	}
	
	public int[] fastFilter(String filterColumn, Object filterValue) throws Throwable{
		// Wraps the single column and value into one-element arrays for the multi-column lookup.
		String[] filterColumns = new String[1];
		filterColumns[0] = filterColumn;
		Object[] filterValues = new Object[1];
		filterValues[0] = filterValue;
		return this.fastFilter(filterColumns, filterValues);
	}
	
	// 缓存索引，快速查找去重
	public Object[][] fastDistinctValues(String[] filterColumns) throws Throwable {
		// Shares the same lazily built index as fastFilter.
		if (indexes == null) {
			indexes = new Indexes(this);
		}
		Object[][] result = indexes.getDistinctValues(filterColumns);
		return result;
	}
	
	// 快速排序
	public int[] fastSort(int[] rowIndexes, SortCriteria[] vCriteria) throws Throwable {
		// Column indexes and type actions are resolved once, before sorting, so each comparison
		// reads the raw row arrays directly. The parameter hides the field, so the table's own
		// sort criteria are not used or changed.
		int sortLength = vCriteria.length;
		final int[] sortIndexes = new int[sortLength];
		final DataTypeAction[] dataTypeActions = new DataTypeAction[sortLength];

		for (int i = 0; i < sortLength; i++) {
			int index = metaData.findColumnIndexByKey(vCriteria[i].getColumnKey(), true);
			sortIndexes[i] = index;
			dataTypeActions[i] = metaData.getColumnInfo(index).getDataTypeAction();
		}
		// ArrayUtils.toObject makes a boxed copy, so the caller's array is not reordered.
		// Collections.sort is stable, so rows with equal keys keep their input order.
		List<Integer> rowIndexArray = Arrays.asList(ArrayUtils.toObject(rowIndexes));
		Collections.sort(rowIndexArray, new Comparator<Integer>() {
			public int compare(Integer o1, Integer o2) {
				Object[] dataList1 = viewDataList.get(o1).getDataList();
				Object[] dataList2 = viewDataList.get(o2).getDataList();
				int ret;
				for (int i = 0; i < sortLength; i++) {
					SortCriteria s = vCriteria[i];
					int index = sortIndexes[i];
					ret = dataTypeActions[i].compare(dataList1[index], dataList2[index]);
					ret = s.isAscending() ? ret : -ret;
					if (ret != 0) {
						return ret;
					}
				}
				return 0;
			}
		});
		// For example, view indexes [0, 1, 2] with amounts 5, 9, 7 sorted descending on amount
		// give [1, 2, 0].
		return ArrayUtils.toPrimitive(rowIndexArray.toArray(ArrayUtils.EMPTY_INTEGER_OBJECT_ARRAY));
	}
	
	//清除指定行
	public void deleteRows(int[] rowIndexes) {
		// A null or empty array does nothing. A count equal to the view size is handled as
		// deleting every visible row.
		int deleteRowIndexSize = rowIndexes == null ? 0 : rowIndexes.length;
		if (deleteRowIndexSize == 0) {
			return;
		}

		int viewSize = viewDataList.size();
		if (viewSize == deleteRowIndexSize) {
			deleteAll();
			return;
		}

		// Sorts the caller's array in place. Rows are then processed from the highest index down,
		// so each removal leaves the pending lower indexes valid. For example, [3, 1] becomes [1,
		// 3] and row 3 goes first.
		Arrays.sort(rowIndexes);
		for (int i = deleteRowIndexSize - 1; i >= 0; i--) {
			int rowIndex = rowIndexes[i];
			Row r = viewDataList.get(rowIndex);
			if (r.isNew()) {
				allDataList.remove(r);
				bookmarkMap.remove(r.getBookmark());
				viewDataList.remove(rowIndex);
			} else {
				r.setDeleted();
				if (!showDeleted) {
					viewDataList.remove(rowIndex);
					bookmarkMap.remove(r.getBookmark());
				}
			}
			if (indexes != null) {
				indexes.deleteBookmark(r);
			}
		}

		// A cursor past the lowest deleted index is moved to that index, and map entries are
		// rewritten from there to the end. For example, deleting [1, 3] with the cursor at 4
		// leaves it at 1. Sequence numbers are not renumbered here.
		int minDeleteRowIndex = rowIndexes[0];
		if (pos > minDeleteRowIndex) {
			pos = minDeleteRowIndex;
		}
		int newSize = viewDataList.size();
		for (int i = minDeleteRowIndex; i < newSize; i++) {
			bookmarkMap.put(viewDataList.get(i).getBookmark(), i);
		}
	}

	public void setMaintSequence(boolean maintSequence) {
		this.maintSequence = maintSequence;

		// Renumbering runs at once, but only when the flag is on.
		updateSequenceNumbers(0);
	}

	public boolean isMaintSequence() {
		return maintSequence;
	}

	/**
	 * Off by default, which makes updateSequenceNumbers do nothing.
	 */
	private boolean maintSequence = false;
	
	/**
	 * Continues numbering from the last non-deleted row before rowIndex, then numbers every later
	 * row that is not in state 3 consecutively. For example, with values 1, 2, 3 and a new row
	 * inserted at 1, row 0 keeps 1, the new row gets 2 and the old rows become 3 and 4. Only a
	 * positive column index triggers numbering.
	 */
	public void updateSequenceNumbers(int rowIndex) {
		if (!maintSequence) {
			return;
		}
		
		Row row = null;
		int seqNum = 0;
		
		int colIndex = metaData.findColumnIndexByKey("Sequence", false);
		if (colIndex > 0) {
			// 3: 已删除状态
			for (int i = rowIndex - 1; i >= 0; i--) {
				row = viewDataList.get(i);
				if (row.getState() != 3) {
					seqNum = TypeConvertor.toInteger(row.getObject(colIndex));
					break;
				}
			}
			for (int i = rowIndex; i < viewDataList.size(); i++) {
				row = viewDataList.get(i);
				if (row.getState() != 3) {
					seqNum++;
					row.setObject(colIndex, seqNum);
				}
			}
		}
	}

}
