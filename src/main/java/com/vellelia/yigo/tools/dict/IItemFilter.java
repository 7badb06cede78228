/*
 * Describes one dictionary filter: the form field and filter definition it comes from, its
 * position and its parameter values.
 */
package com.vellelia.yigo.tools.dict;

import java.util.List;

/**
 * 字典的一个过滤条件：来自哪个表单字段的哪个过滤定义，以及过滤的参数值。
 */
public interface IItemFilter {

	public String getFormKey();

	public String getFieldKey();

	public String getItemKey();

	public String getTypeDefKey();

	/** 在字段的ItemFilter中的序号 */
	public int getFilterIndex();

	public List<Object> getFilterValues();
}
