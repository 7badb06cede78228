/*
 * Contract for a check on a loaded document of a data object. An implementation signals failure by
 * throwing.
 */
package com.vellelia.yigo.mid.extend;

import com.vellelia.yigo.struct.document.Document;
import com.vellelia.yigo.tools.ve.VE;

/**
 * 数据对象的安全检查（如装载后检查单据），不通过时抛出异常。
 */
public interface ISecurityProvider {
	public void doCheck(VE ve, String dataObjectKey, Document document) throws Throwable;
}
