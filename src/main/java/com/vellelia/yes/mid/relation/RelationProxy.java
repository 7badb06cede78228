package com.vellelia.yes.mid.relation;

import com.vellelia.yigo.mid.connection.IDBManager;
import com.vellelia.yigo.struct.document.Document;
import com.vellelia.yigo.tools.ve.VE;

/**
 * 安全过滤(SecurityFilter)的关系检查：载入单据后按设置的实现类检查单据。
 */
public interface RelationProxy {

	/**
	 * @param type  检查的时机，1为载入后
	 * @param cache 是否可用缓存的关系数据
	 */
	public void checkDoc(VE ve, IDBManager dbManager, Document doc, int type, boolean cache) throws Throwable;
}
