/*
 * Declares the expansion step, which takes fixed field keys and the column and row dimension
 * trees, plus a default naming rule for its output.
 */
package com.vellelia.yigo.struct.expand;

import com.vellelia.yigo.common.struct.IPairItem;
import com.vellelia.yigo.struct.expand.processor.DimensionItem;

import java.util.List;

/**
 * 行列扩展操作接口。具体的扩展转换工作由该接口的实现完成
 */
public interface IExpandWork<S extends IExpandSourceField<F>, F extends IExpandDimensionField> {
	void doWork(List<String> fixedFieldKeys, List<DimensionItem<IPairItem, S, F>> colRootDimensionItems,
			List<DimensionItem<IPairItem, S, F>> rowRootDimensionItems);
	
	/**
	 * Prefixes the source key, so a source table keyed "T" yields "__expand__T".
	 */
	default String getExpandTargetKey(String sourceKey) {
		return "__expand__" + sourceKey;
	}
}
