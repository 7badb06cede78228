/*
 * Bookmark for a fixed row; it adds nothing beyond its Fix row type.
 */
package com.vellelia.yigo.view.model.component.grid;

/**
 * 固定行的行号
 * 
 *
 */
public class FixRowBkmk extends IRowBkmk {
	@Override
	public int getRowType() {
		return IRowBkmk.Fix;
	}
}
