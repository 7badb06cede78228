package com.vellelia.yigo.mid.schemamgr;

import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.mid.base.DefaultContext;

import java.util.List;

/**
 * 比较数据表定义和数据库中的表。
 */
public interface ISchemaCheckFactory {
	/**
	 * @return 表中缺少的存盘列；表不存在时为 null
	 */
	public List<String> getMissingColumns(DefaultContext context, MetaTable table) throws Throwable;
}
