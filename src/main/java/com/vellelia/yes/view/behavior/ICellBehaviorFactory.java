/*
 * Declares a factory that builds a unit behavior for a grid cell of a form, from either the
 * runtime cell or its metadata description.
 */
package com.vellelia.yes.view.behavior;

import com.vellelia.yigo.meta.form.component.grid.MetaGridCell;
import com.vellelia.yigo.view.model.IForm;
import com.vellelia.yigo.view.model.component.grid.IGridCell;
import com.vellelia.yigo.view.model.unit.IUnitBehavior;

public interface ICellBehaviorFactory {
	IUnitBehavior create(IForm form, IGridCell cell);

	IUnitBehavior create(IForm form, MetaGridCell cell);
}
