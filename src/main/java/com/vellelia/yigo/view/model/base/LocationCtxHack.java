/*
 * Can be passed as the hack argument of IForm.eval. hack stores a LocationInfo under the key,
 * built from the key, the row index and a column of -1, and then returns the same context object
 * it was given.
 */
package com.vellelia.yigo.view.model.base;

import com.vellelia.yes.parser.IHackEvalContext;
import com.vellelia.yigo.parser.IEvalContext;
import com.vellelia.yigo.view.expr.ViewEvalContext;

/**
 * 
 * 给表达式计算动态的传递位置信息。
 *
 */
public class LocationCtxHack implements IHackEvalContext<ViewEvalContext> {
	
	private String key = "";
	private int rowIndex = -1;
	
	public LocationCtxHack(String key, int rowIndex) {
		super();
		this.key = key;
		this.rowIndex = rowIndex;
	}

	@Override
	public IEvalContext hack(ViewEvalContext ctx) {
		ctx.setLocation(this.key, new LocationInfo(key, rowIndex,-1));
		return ctx;
	}
	
	

}
