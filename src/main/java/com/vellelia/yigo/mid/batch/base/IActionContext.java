package com.vellelia.yigo.mid.batch.base;

/**
 * 执行批次规则时的环境上下文，在各个ITargetAction之间传递
 * @see ITargetAction
 */
public interface IActionContext {

}
