package com.vellelia.yes.struct.datatable.filter;

import com.vellelia.yes.struct.datatable.Row;
import com.vellelia.yigo.struct.datatable.DataTable;

/**
 * DataTable的行过滤条件
 */
public interface FilterEval {

	/** 是否有需要检查的条件 */
	public boolean needCheck();

	/** 过滤前调用一次，与当前行无关 */
	public void init(DataTable table) throws Throwable;

	/** 行是否满足条件 */
	public boolean filterCheck(Row row) throws Throwable;
}
