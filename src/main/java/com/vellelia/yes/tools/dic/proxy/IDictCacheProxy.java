package com.vellelia.yes.tools.dic.proxy;

/**
 * 字典项的缓存访问。
 */
public interface IDictCacheProxy {

	/** 字典项的显示标题；没有这一项时为空串 */
	public String getShowCaption(String itemKey, long oid) throws Throwable;
}
