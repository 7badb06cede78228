/*
 * Wraps a plain JavaFX Label with fixed text, returning the label as the graphic and forwarding
 * preferred-size queries so the factory's wrapping layout can measure it.
 */
package com.vellelia.yigo.fxapp.ui.extend.impl;

import com.vellelia.yigo.fxapp.ui.extend.common.ICustomCellView;

import javafx.scene.Node;
import javafx.scene.control.Label;

/**
 * Grid Cell View
 * 
 *
 */
public class LabelCellView implements ICustomCellView {
	private Label label;

	public LabelCellView(String showText) {
		label = new Label(showText);
	}

	public Node getGraphic() {
		return label;
	}

	@Override
	public double prefHeight(double width) {
		return label.prefHeight(width);
	}

	@Override
	public double prefWidth(double height) {
		return label.prefWidth(height);
	}

}
