/*
 * Contract for handing out new object identifiers and per-prefix sequence numbers for document
 * numbering.
 */
package com.vellelia.yigo.mid.oid;

/**
 * 分配对象标识（OID）和单据编号的序号。
 */
public interface IOIDAllocator {
	public long applyNewOID() throws Throwable;

	/**
	 * @return 数据对象在该前缀下的下一个序号（从 1 起）
	 */
	public int applyNewSequenceID(String dataObjectKey, String noPrefix, String formKey) throws Throwable;
}
