/*
 * Holds one process-wide IFileChooserFactory in a static field, null until setInstance is called.
 */
package com.vellelia.yigo.view.model.component.filechooser;

public class FileChooserFactory {

	public static IFileChooserFactory INSTANCE = null;

	public static void setInstance(IFileChooserFactory factory) {
		INSTANCE = factory;
	}

	public static IFileChooserFactory getInstance() {
		return INSTANCE;
	}
}
