package com.vellelia.yigo.mid.dsn;

import com.vellelia.yes.mid.base.DSNItem;
import com.vellelia.yigo.tools.ve.VE;

/**
 * 按数据源设置建立数据源连接（数据库数据源得到 IDBManager）。
 */
public interface IDSNFactory {
	public void init() throws Throwable;

	/**
	 * @param ve 使用连接的运行环境，可为 null
	 * @param item 数据源
	 * @param para 实现自定的参数，可为 null
	 */
	public Object createDSN(VE ve, DSNItem item, Object para) throws Throwable;
}
