/*
 * Declares a pane that a container hosts, giving its key, its full and abbreviated captions, popup
 * size, margins, resize and close state, and a clean hook.
 */
package com.vellelia.yigo.view.model.component.container;

import com.vellelia.yigo.common.def.DefSize;

public interface IContainerPane {
	public String getKey();

	public String getCaption();

	public String getAbbrCaption();

	public Object toPane();

	public DefSize getPopWidth();

	public DefSize getPopHeight();

	public boolean canResizable();

	public DefSize getTopMargin();

	public DefSize getBottomMargin();

	public DefSize getLeftMargin();

	public DefSize getRightMargin();

	public void clean();

	public boolean needCheckSingle();

	public boolean isClose();

}
