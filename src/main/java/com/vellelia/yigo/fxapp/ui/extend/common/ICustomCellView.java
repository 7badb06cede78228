/*
 * One item drawn inside a cell: its node plus the preferred sizes a wrapping layout uses.
 */
package com.vellelia.yigo.fxapp.ui.extend.common;

import javafx.scene.Node;

/**
 * 自定义的图形
 * 
 *
 */
public interface ICustomCellView {

	public Node getGraphic();

	public double prefHeight(double width);

	public double prefWidth(double height);
}
