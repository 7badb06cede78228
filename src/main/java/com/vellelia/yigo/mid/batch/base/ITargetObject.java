package com.vellelia.yigo.mid.batch.base;

/**
 * 批次规则所作用的目标对象
 */
public interface ITargetObject {
}
