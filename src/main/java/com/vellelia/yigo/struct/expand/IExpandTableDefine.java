/*
 * Declares a table definition that gives fixed field keys, the source fields to expand and a
 * dimension field lookup by key.
 */
package com.vellelia.yigo.struct.expand;

import java.util.List;

/**
 * 扩展表格定义接口
 */
public interface IExpandTableDefine<S extends IExpandSourceField<F>, F extends IExpandDimensionField> {
	List<String> getFixedFieldKeys();

	List<S> getExpandFields();

	F getDimensionField(String dimensionKey);
}
