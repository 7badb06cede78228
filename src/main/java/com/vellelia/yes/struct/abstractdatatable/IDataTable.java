/*
 * Declares only a lookup of a row of type R by integer index.
 */
package com.vellelia.yes.struct.abstractdatatable;

public interface IDataTable<R> {

	public R getRowByIndex(int rowIndex);
}
