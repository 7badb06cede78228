/*
 * Holds the process-wide data source factory; getInstance returns null until setInstance has been
 * called.
 */
package com.vellelia.yes.mid.dsn;

import com.vellelia.yigo.mid.dsn.IDSNFactory;

/**
 * 全局的数据源工厂。
 */
public class DSNFactory {
	private static IDSNFactory instance = null;

	public static IDSNFactory getInstance() {
		return instance;
	}

	public static void setInstance(IDSNFactory factory) {
		instance = factory;
	}
}
