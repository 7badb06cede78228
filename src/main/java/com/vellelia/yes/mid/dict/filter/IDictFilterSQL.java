package com.vellelia.yes.mid.dict.filter;

import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.tools.dict.IItemFilter;

import java.util.List;

/**
 * 把字典过滤条件转成SQL条件及其参数值(不执行)。
 */
public interface IDictFilterSQL {

	public String getSQL() throws Throwable;

	public List<Object> getParas();

	public IDictFilterSQL newInstance() throws Throwable;

	public void setContext(DefaultContext context);

	public void setItemFilter(IItemFilter filter);
}
