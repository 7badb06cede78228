/*
 * Base for unit behaviors that holds the VE passed at construction and its own mutable UnitContext
 * for the current grid position and type definition key. checkValid passes null or empty strings
 * straight back and sends every other string to an overridable hook.
 */
package com.vellelia.yigo.view.model.unit;

import com.vellelia.yigo.tools.ve.VE;
import com.vellelia.yigo.view.model.unit.context.IUnitContext;
import com.vellelia.yigo.view.model.unit.context.UnitContext;

public abstract class BehaviorBase implements IUnitBehavior {
	protected VE ve = null;

	/**
	 * Each instance creates its own context, so updateContext and setTypeDefKey change only this
	 * behavior's state.
	 */
	protected IUnitContext context = new UnitContext();
	
	protected final void updateContext(String gridKey, int row, int column) {
		context.update(gridKey, row, column);
	}
	public BehaviorBase(VE ve) {
		this.ve = ve;
	}

	@Override
	public String getTypeDefKey() {
		return this.context.getTypeDefKey();
	}

	@Override
	public void setTypeDefKey(String typeDefKey) {
		this.context.setTypeDefKey(typeDefKey);
	}

	public String checkValid(String str) {
		if (str == null || str.isEmpty()) {
			return str;
		}
		return impl_checkValid(str);
	}

	/**
	 * The default returns the string unchanged; subclasses override it to validate non-empty
	 * input.
	 */
	public String impl_checkValid(String str) {
		return str;
	}
}
