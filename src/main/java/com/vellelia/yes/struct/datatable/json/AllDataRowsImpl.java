/*
 * Builds a table's rows from a JSON row list. newHandler opens each row, the parser fills it, and
 * endChildHandler files it. Every row goes into the full list. Rows kept visible also go into the
 * visible list, with their bookmark mapped to their index there. The caller supplies all three
 * collections, and they are filled in place.
 */
package com.vellelia.yes.struct.datatable.json;

import com.vellelia.yes.struct.datatable.Row;
import com.vellelia.yes.struct.document.IJSONHandler;
import com.vellelia.yigo.struct.datatable.DataTable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * AllDataRows对象反序列化实现类
 */
public class AllDataRowsImpl implements IJSONHandler {
	// 属性
	private DataTable table = null;
	// 可视Row数据集合
	protected ArrayList<Row> viewDataList = null;
	// 所有Row数据集合
	private ArrayList<Row> allDataList = null;
	// bookmark-viewDataList position 缓存
	private HashMap<Integer,Integer> bookmarkMap = null;

	// 构造函数
	public AllDataRowsImpl(DataTable table, ArrayList<Row> viewDataList, ArrayList<Row> allDataList,HashMap<Integer,Integer> bookmarkMap) {
		// 属性赋值
		this.table = table;
		this.viewDataList = viewDataList;
		this.allDataList = allDataList;
		this.bookmarkMap = bookmarkMap;
	}

	// 当前正在反序列化的Row
	private Row tempRow = null;

	@Override
	public IJSONHandler newHandler(String token) {
		tempRow = new Row(table, true);
		return tempRow;
	}

	@Override
	public void putAttr(String name, String value) {
	}

	@Override
	public void endHandler() {
	}

	@Override
	public void endChildHandler(IJSONHandler handler) {
		this.allDataList.add(tempRow);
		// 状态为3的行不放入可视集合
		boolean isViewRow = (tempRow.getState() != 3);
		if (isViewRow) {
			this.viewDataList.add(tempRow);
			// bookmark-position cache in viewDataList
			this.bookmarkMap.put(tempRow.getBookmark(), this.viewDataList.size() - 1);
		}
		tempRow = null;
	}
}
