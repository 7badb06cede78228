/*
 * A rule branch: matched tests a target, doAction then acts on it.
 */
package com.vellelia.yigo.mid.batch.base;

public interface ITargetAction {
	
	boolean matched(IActionContext context, ITargetObject obj) throws Throwable;

	Object doAction(IActionContext context, ITargetObject obj) throws Throwable;

}
