/*
 * Keeps one BillMetaData per global metadata factory, shared across threads through the
 * synchronized getter.
 */
package com.vellelia.myerp.dev.mid;

import com.vellelia.myerp.billmeta.BillMetaData;
import com.vellelia.myerp.billmeta.BillMetaLinkedTable;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.meta.factory.MetaFactory;

public class MidContextTool {
	private static BillMetaData billMetaData;

	private static IMetaFactory metaFactory;

	/** 解决方案（全局元数据工厂）的单据元数据 */
	public static synchronized BillMetaData getBillMetaData() {
		IMetaFactory factory = MetaFactory.getGlobalInstance();
		// The check compares the factory by identity, so metadata is re-read after the global
		// factory instance is replaced.
		if (billMetaData == null || factory != metaFactory) {
			metaFactory = factory;
			billMetaData = new BillMetaData(factory);
		}
		return billMetaData;
	}

	/** 数据对象 tableKey 的单据结构 */
	public static BillMetaLinkedTable getMetaTable(String tableKey) throws Throwable {
		return getBillMetaData().getMetaTable(tableKey);
	}
}
