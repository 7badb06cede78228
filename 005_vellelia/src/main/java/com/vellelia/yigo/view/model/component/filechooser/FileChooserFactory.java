/*
 * Holds one global IFileChooserFactory in a static field; getInstance returns null until
 * setInstance has stored one.
 */
package com.vellelia.yigo.view.model.component.filechooser;

public class FileChooserFactory {

	public static IFileChooserFactory INSTANCE = null;

	public static void setInstance(IFileChooserFactory instance) {
		INSTANCE = instance;
	}

	public static IFileChooserFactory getInstance() {
		return INSTANCE;
	}

}
