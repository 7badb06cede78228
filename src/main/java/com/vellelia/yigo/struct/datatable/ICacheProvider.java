/*
 * Contract for a source that feeds a DataTable in batches; next receives the table to fill, and
 * close releases the source.
 */
package com.vellelia.yigo.struct.datatable;

/**
 * 分批取数的缓存：DataTable.next(true)/isLast(true)经由它从数据源取下一批行。
 */
public interface ICacheProvider {

	public boolean next(DataTable table);

	public boolean isLast();

	public void close();
}
