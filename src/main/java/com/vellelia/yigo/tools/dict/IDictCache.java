/*
 * Declares a VE's dictionary cache: reading an item by OID, locating one item by a unique field
 * value under a filter, a state mask and a form context, and dropping one dictionary's cached
 * data.
 */
package com.vellelia.yigo.tools.dict;

import com.vellelia.yes.tools.dic.proxy.IDictCacheProxy;
import com.vellelia.yigo.struct.dict.Item;
import com.vellelia.yigo.struct.dict.ItemData;

/**
 * 运行环境(VE)的字典缓存：按OID取字典项、按字段值定位字典项、清除一个字典的缓存。
 */
public interface IDictCache extends IDictCacheProxy {

	/** @return 字典项，不存在时为null */
	public Item getItem(String itemKey, long oid) throws Throwable;

	/**
	 * 按字段值定位一个字典项(字段值唯一)。
	 * @param stateMask 启用状态的掩码：1 启用，2 停用，4 作废，可组合
	 * @return 字典项，没有时为null
	 */
	public Item locate(String itemKey, String field, Object value, IItemFilter filter, ItemData root, int stateMask, String formKey, String fieldKey, int formState) throws Throwable;

	public void removeDictCache(String itemKey);
}
