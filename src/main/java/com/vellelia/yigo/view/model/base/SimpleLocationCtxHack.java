/*
 * Works like LocationCtxHack but also carries a column index. For example, new
 * SimpleLocationCtxHack("G", 3, 2) makes hack set location "G" to LocationInfo("G", 3, 2) and
 * return the same, now changed, context.
 */
package com.vellelia.yigo.view.model.base;

import com.vellelia.yes.parser.IHackEvalContext;
import com.vellelia.yigo.parser.IEvalContext;
import com.vellelia.yigo.view.expr.ViewEvalContext;

/**
 * 给表达式计算动态的传递位置信息。
 *
 */
public class SimpleLocationCtxHack implements IHackEvalContext<ViewEvalContext> {
	
	private String key = "";
	private int rowIndex = -1;
	private int columnIndex = -1;
	
	public SimpleLocationCtxHack(String key, int rowIndex, int colIndex) {
		super();
		this.key = key;
		this.rowIndex = rowIndex;
		this.columnIndex = colIndex;
	}

	@Override
	public IEvalContext hack(ViewEvalContext ctx) {
		ctx.setLocation(this.key, new LocationInfo(key, rowIndex,columnIndex));
		return ctx;
	}

}
