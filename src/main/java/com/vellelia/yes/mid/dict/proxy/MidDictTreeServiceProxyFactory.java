/*
 * Reads a tree dictionary's child items from the database, wrapping each call in a fresh
 * DefaultContext built from the given VE and handing it to DictDBIO.
 */
package com.vellelia.yes.mid.dict.proxy;

import com.vellelia.yes.mid.base.MidVE;
import com.vellelia.yes.mid.dict.DictTreeServiceProxyFactory;
import com.vellelia.yes.mid.dict.io.DictDBIO;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.struct.dict.ItemData;
import com.vellelia.yigo.tools.dict.IItemFilter;
import com.vellelia.yigo.tools.ve.VE;

import java.util.List;

/**
 * 中间层的树形字典服务：子节点从数据库(DictDBIO)读，按当前操作员的数据权限。
 */
public class MidDictTreeServiceProxyFactory extends DictTreeServiceProxyFactory {

	@Override
	public List<ItemData> getChildren(VE ve, String itemKey, ItemData parent, IItemFilter filter, int stateMask) throws Throwable {
		// The VE passed in must be a MidVE, or the cast fails.
		DefaultContext context = new DefaultContext((MidVE) ve);
		try {
			return new DictDBIO().getChildren(context, itemKey, 0, parent, stateMask, filter);
		} finally {
			// Runs in finally, so the context is closed even when the read throws.
			context.close();
		}
	}
}
