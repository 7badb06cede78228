/*
 * DecimalFormat with an extra showZero flag, false by default; no formatting method is overridden,
 * so the flag only matters where callers read it.
 */
package com.vellelia.yigo.view.model.unit;

import java.text.DecimalFormat;

public class NumberFormat extends DecimalFormat {
	private static final long serialVersionUID = 1L;
	private boolean showZero = false;

	public boolean isShowZero() {
		return showZero;
	}

	public void setShowZero(boolean showZero) {
		this.showZero = showZero;
	}
}
