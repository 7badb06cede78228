/*
 * Declares a dictionary control that supplies its item filter, which may throw.
 */
package com.vellelia.yigo.view.model.component.control;

import com.vellelia.yigo.tools.dict.IItemFilter;

public interface IDict {

	IItemFilter getFilter() throws Throwable;
}
