/*
 * Wraps a centred JavaFX Hyperlink showing fixed text and forwards size queries to it, so
 * DefaultCellViewFactory can measure and place it like any other cell view.
 */
package com.vellelia.yigo.fxapp.ui.extend.impl;

import com.vellelia.yigo.fxapp.ui.extend.common.ICustomCellView;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Hyperlink;

/**
 * Grid Cell View
 * 
 *
 */
public class HyperLinkCellView implements ICustomCellView {
	private Hyperlink hyperLink = null;

	public HyperLinkCellView(String showText) {
		hyperLink = new Hyperlink();
		// With no maximum width cap, the link can be stretched wider than its text when its parent
		// lays it out.
		hyperLink.setMaxWidth(Double.MAX_VALUE);
		hyperLink.setAlignment(Pos.CENTER);
		hyperLink.setText(showText);
	}

	public Node getGraphic() {
		return hyperLink;
	}

	@Override
	public double prefHeight(double width) {
		return hyperLink.prefHeight(width);
	}

	@Override
	public double prefWidth(double height) {
		return hyperLink.prefWidth(height);
	}
}
