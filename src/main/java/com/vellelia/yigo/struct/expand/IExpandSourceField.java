/*
 * Declares a keyed source field that lists the keys of the dimension fields it is expanded by.
 */
package com.vellelia.yigo.struct.expand;

import com.vellelia.yigo.common.struct.IKeyPair;

import java.util.List;

/**
 * 扩展源字段接口
 */
public interface IExpandSourceField<F extends IExpandDimensionField> extends IKeyPair {
	List<String> getDimensionFieldKeys();
}
