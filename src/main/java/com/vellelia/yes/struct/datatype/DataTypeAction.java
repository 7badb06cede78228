/*
 * Declares the per-type operations a column's values go through: ordering, a sort permission
 * check, copying, external and JSON conversion, and text rendering. DataTypeActionFactory hands
 * out one shared instance per type code.
 */
package com.vellelia.yes.struct.datatype;

import com.vellelia.yigo.struct.exception.StructException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public interface DataTypeAction {

	/**
	 * 比较
	 * (值可能为null)
	 */
	public int compare(Object v1, Object v2);
	
	/**
	 * 排序检查
	 */
	public void sortCheck() throws StructException;

	/**
	 * 获取值对象的clone值
	 */
	public Object getCloneValue(Object oValue);

	public void writeExternalForColumnObject(Object object, ObjectOutput out);

	public Object readExternalForColumnObject(ObjectInput in) throws IOException, ClassNotFoundException;

	public Object toJSON(Object object);

	/**
	 * RowDataListImpl passes the raw attribute string here.
	 */
	public Object fromJSON(Object value);

	public String toString(Object object);
}
