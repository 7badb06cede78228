/*
 * Holds the process-wide factory that loads child nodes of tree dictionaries; getInstance returns
 * null until setInstance registers an implementation that answers getChildren for a parent, an
 * item filter and a state mask.
 */
package com.vellelia.yes.mid.dict;

import com.vellelia.yigo.struct.dict.ItemData;
import com.vellelia.yigo.tools.dict.IItemFilter;
import com.vellelia.yigo.tools.ve.VE;

import java.util.List;

/**
 * 树形字典的服务(取子节点)的工厂，启动时登记(MidDictTreeServiceProxyFactory)。
 */
public abstract class DictTreeServiceProxyFactory {
	private static DictTreeServiceProxyFactory instance = null;

	public static DictTreeServiceProxyFactory getInstance() {
		return instance;
	}

	public static void setInstance(DictTreeServiceProxyFactory factory) {
		instance = factory;
	}

	/** 节点parent(OID 0为根)的下级节点 */
	public abstract List<ItemData> getChildren(VE ve, String itemKey, ItemData parent, IItemFilter filter, int stateMask) throws Throwable;
}
