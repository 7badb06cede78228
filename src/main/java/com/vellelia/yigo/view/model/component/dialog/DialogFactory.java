/*
 * Holds one process-wide IDialogFactory in a static field, null until setInstance is called.
 */
package com.vellelia.yigo.view.model.component.dialog;

public class DialogFactory {

	public static IDialogFactory INSTANCE = null;

	public static void setInstance(IDialogFactory factory) {
		INSTANCE = factory;
	}

	public static IDialogFactory getInstance() {
		return INSTANCE;
	}
}
