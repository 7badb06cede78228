/*
 * Contract for per-cell graphics: init receives a configuration string, refreshViews rebuilds
 * content from one grid cell, and getGraphic returns the node to show.
 */
package com.vellelia.yigo.fxapp.ui.extend.common;

import com.vellelia.yigo.view.model.component.grid.IGrid;

import javafx.scene.Node;

/**
 * Grid Cell内的单元格工厂接口，可以实现该接口返回自定义的Grid Cell View对象
 * 
 *
 */
public interface ICellViewFactory {
	/**
	 * 初始化工厂
	 */
	void init(String customString);

	void refreshViews(IGrid grid, int rowIndex, int colIndex);

	/**
	 * 返回当前工厂创建的对象,该对象需要是Node的子类
	 */
	Node getGraphic();
}
