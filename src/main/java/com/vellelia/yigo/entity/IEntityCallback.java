/*
 * Callback that is handed a bill entity to work on and may throw any Throwable.
 */
package com.vellelia.yigo.entity;

/** 对单据实体的处理（如复制单据后修改新单） */
public interface IEntityCallback {
	void process(AbstractBillEntity entity) throws Throwable;
}
