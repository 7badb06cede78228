/*
 * Declares one filtering step whose failures propagate as Throwable.
 */
package com.vellelia.yigo.view.model.component.grid.filter;

/**
 * 过滤
 * 
 * 
 */
public interface IGridFilter {
	void filter() throws Throwable;
}
