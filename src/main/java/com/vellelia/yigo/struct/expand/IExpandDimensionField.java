/*
 * Declares a keyed dimension field that reports its expand content, item key, source, expand and
 * data types.
 */
package com.vellelia.yigo.struct.expand;

import com.vellelia.yigo.common.struct.IKeyPair;

/**
 * 扩展表单字段接口
 */
public interface IExpandDimensionField extends IKeyPair {
	String getExpandContent();

	int getExpandSourceType();

	String getItemKey();

	int getExpandType();
	
	int getDataType();
}
