/*
 * Static holder for the shared IFormBuilderFactory: getInstance returns null until setInstance is
 * called, and a later setInstance call replaces the stored factory.
 */
package com.vellelia.yigo.view.model;

public class FormBuilderFactory {
	static IFormBuilderFactory instance = null;

	public static void setInstance(IFormBuilderFactory instance) {
		FormBuilderFactory.instance = instance;
	}

	public static IFormBuilderFactory getInstance() {
		return instance;
	}
}
