package com.vellelia.yigo.mid.dict;

import com.vellelia.yigo.mid.base.DefaultContext;

import java.util.List;

/**
 * 字典过滤的扩展类(过滤类型3)：按参数给出SQL条件及其参数值。
 */
public interface IExtFilter {

	/**
	 * @param args 过滤的参数值，最后一个是[formKey, fieldKey]
	 * @return SQL条件，空表示不过滤
	 */
	public String getFilterSQL(DefaultContext context, Object[] args) throws Throwable;

	/** 上次getFilterSQL的条件中?的参数值 */
	public List<Object> getFilterValue();
}
