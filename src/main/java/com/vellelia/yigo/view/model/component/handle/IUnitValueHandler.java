/*
 * Value hooks for a component: validate a value, query and receive a changing notice, and receive
 * a changed notice that returns a boolean.
 */
package com.vellelia.yigo.view.model.component.handle;

import com.vellelia.yigo.view.model.base.IComponent;

/**
 * 对于IUnitComponent的值的接口
 * 
 *
 */
public interface IUnitValueHandler {
	boolean validated(IComponent cmp, Object value) throws Throwable;
	
	boolean hasChanging(IComponent cmp) throws Throwable;
	
	void changing(IComponent cmp, Object value) throws Throwable;

	boolean changed(IComponent cmp, Object value, boolean isUserChanged, boolean changedWhileTally) throws Throwable;
}
