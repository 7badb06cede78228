/*
 * Declares the callbacks a list view passes its row events to: option actions, image clicks,
 * single and double clicks, row changes, page moves, row and range selection, and row back color
 * lookup. Every method may throw any Throwable.
 */
package com.vellelia.yigo.view.model.unit;

import com.vellelia.yigo.tools.ve.VE;
import com.vellelia.yigo.view.model.unit.context.IUnitContext;
import com.vellelia.yigo.view.model.unit.context.UnitContext;

/**
 * MetaUnit行为基类
 */
public abstract class BehaviorBase implements IUnitBehavior{
	protected VE ve = null;
	protected IUnitContext context = null;
	
	protected final void updateCtx(String gridKey, int row, int col){
		if(this.context == null) this.context = new UnitContext(gridKey, row, col);
		this.context.update(gridKey, row, col);
	}

	public BehaviorBase(VE ve) {
		super();
		this.ve = ve;
	}

}
