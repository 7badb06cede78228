package com.vellelia.yes.tools.dic.proxy;

import com.vellelia.yigo.struct.dict.ItemData;
import com.vellelia.yigo.tools.dict.IItemFilter;

/**
 * 字典服务：按输入的文字取匹配的字典项。
 */
public interface IDictServiceProxy {

	/**
	 * @return 匹配text的字典项(List&lt;ItemData&gt;)
	 */
	public Object getData(String itemKey, String text, IItemFilter filter, ItemData root, int stateMask, String formKey, String fieldKey) throws Throwable;
}
